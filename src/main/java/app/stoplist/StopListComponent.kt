/*
 * Dagger component for the stop list screen, built with the set of apps it shows.
 */
package app.stoplist

import app.rib.RibComponent

interface StopListComponent : RibComponent<StopListInteractor> {

    interface StopListComponentBuilder {
        fun setAppsList(appsList: Set<String>): StopListComponentBuilder
        fun build(): StopListComponent
    }
}
