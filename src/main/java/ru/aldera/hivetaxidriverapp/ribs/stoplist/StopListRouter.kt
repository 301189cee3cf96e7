package ru.aldera.hivetaxidriverapp.ribs.stoplist

import android.view.ViewGroup
import app.stoplist.StopListComponent
import app.stoplist.StopListInteractor
import rib.Router
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * The stop list screen: the blocked apps that are installed.
 */
class StopListRouter(component: StopListComponent) : Router<StopListInteractor, StopListComponent>(component) {

    override val isScreen: Boolean get() = true

    /** Back does not uncover home: it leaves the app, as with no screen under the stop list. */
    override fun handleBack(): Boolean {
        // Finishing the activity leaves the app. Returning true consumes back, so the router
        // stays.
        Navigation.currentActivity()?.finish()
        return true
    }

    override fun createView(parent: ViewGroup) = StopListView(interactor(), parent.context)
}
