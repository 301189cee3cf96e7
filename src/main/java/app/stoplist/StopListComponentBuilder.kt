/*
 * Builds stop-list components from the app set last given, plus lazily read preferences and driver
 * settings.
 */
package app.stoplist

import app.driver.prefs.AppPreferences
import app.driver.prefs.DriverSettings
import dagger.internal.InstanceFactory
import javax.inject.Provider

/**
 * The hand-written stop-list component: its interactor comes from StopListInteractorFactory.
 */
class StopListComponentBuilder(
    private val driverData: Provider<AppPreferences>,
    private val settingsDriver: Provider<DriverSettings>,
) : StopListComponent.StopListComponentBuilder {

    /**
     * The set is empty unless setAppsList is called before build.
     */
    private var appsList: Set<String> = emptySet()

    override fun setAppsList(appsList: Set<String>) = apply { this.appsList = appsList }

    override fun build(): StopListComponent {
        // A new factory is made on each build, capturing the set as it stands at that moment.
        val factory = StopListInteractorFactory(StopListModule(), InstanceFactory.create(appsList) as InstanceFactory<Set<String>>, driverData, settingsDriver)
        return object : StopListComponent {
            // Each interactor() call asks that factory again.
            override fun interactor() = factory.get()
        }
    }
}
