package ru.aldera.hivetaxidriverapp.common.baserib

import android.view.ViewGroup
import app.rib.RibComponent
import rib.CoroutineLauncher
import rib.Router

/**
 * A screen router whose view is a RIB view (CoroutineLauncher); back closes the screen unless the
 * router handles it.
 */
abstract class BaseViewRouter<C : RibComponent<Any>>(component: C) : Router<Any, C>(component) {

    override val isScreen: Boolean get() = true

    /**
     * The return type is narrowed to a non-null CoroutineLauncher. Navigation shows it only if it
     * is also a View.
     */
    abstract override fun createView(group: ViewGroup): CoroutineLauncher
}
