package ru.aldera.hivetaxidriverapp.ribs.stoplist

import android.view.ViewGroup
import app.stoplist.StopListComponent
import app.stoplist.StopListInteractor
import rib.Router

/**
 * The stop list screen: the blocked apps that are installed.
 */
class StopListRouter(component: StopListComponent) : Router<StopListInteractor, StopListComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) = StopListView(interactor(), parent.context)
}
