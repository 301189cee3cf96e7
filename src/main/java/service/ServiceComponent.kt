/*
 * Supplies the driver service with its presenter, built from the app component's bus, preferences
 * and sound store, and serves as parent of the read-news screens.
 */
package service

import app.rib.RibComponent
import readnews.ReadNewsParentComponent
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsComponent

/**
 * The driver service's component: its presenter, and the read-news screens it opens.
 */
class ServiceComponent(private val app: AppComponent) : RibComponent<DriverServicePresenter>, ReadNewsParentComponent {

    /**
     * Each call builds a new presenter.
     */
    override fun interactor() = DriverServicePresenter(app.hiveBus(), app.preferences(), app.settingsStore())

    override fun readNewsComponentBuilder() = ReadNewsComponent.Builder()

    class Builder(private val app: AppComponent) {
        fun build() = ServiceComponent(app)
    }
}
