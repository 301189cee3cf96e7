package rib

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.rib.RibComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import util.guard.BaseInteractor

/**
 * A RIB router: it holds its component (named activity, as the routers read it) and the
 * interactor the component gives, and is what Navigation stacks under its tag. A screen router
 * (isScreen) makes its view in createView; the others are headless.
 */
abstract class Router<I, out C : RibComponent<I>>(protected val activity: C) {

    /**
     * Lazy: the component's interactor() is called once, on first use, and that same interactor is
     * returned after.
     */
    private val interactorInstance: I by lazy { activity.interactor() }

    var view: View? = null
        internal set

    /** Its view's state, kept while the view is away. */
    internal var savedState: Bundle? = null

    /**
     * Navigation finds routers by tag. Two routers of one class share a tag, and find returns the
     * topmost.
     */
    open val tag: String get() = javaClass.simpleName

    open val isScreen: Boolean get() = false

    fun interactor(): I = interactorInstance

    fun component(): C = activity

    open fun getType(): Byte = 0

    /** A screen's view: a View, such as a CoroutineLauncher view. */
    open fun createView(parent: ViewGroup): Any? = null

    /** True when this router handled back itself. */
    open fun handleBack(): Boolean = false

    /**
     * Detaches this router; one that is not on the stack is its activity's root, and closing it
     * finishes the activity.
     */
    fun close() {
        // detach returns false only when the router is not stacked. Then the current activity, if
        // any, finishes.
        if (!Navigation.detach(this, true)) Navigation.currentActivity()?.finish()
    }

    /**
     * Only a BaseInteractor hears the detach; other interactor types get nothing.
     */
    open fun onDetach() {
        (interactor() as? BaseInteractor)?.onDestroy()
    }
}
