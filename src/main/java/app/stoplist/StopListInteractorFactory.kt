/*
 * Builds a new interactor on each get() by reading the current values from its providers and
 * passing them to the module.
 */
package app.stoplist

import app.driver.prefs.AppPreferences
import app.driver.prefs.DriverSettings
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider

class StopListInteractorFactory(
    private val module: StopListModule,
    appsList: InstanceFactory<Set<String>>,
    private val driverData: Provider<AppPreferences>,
    private val settingsDriver: Provider<DriverSettings>,
) : Factory<StopListInteractor> {

    /**
     * The instance factory is kept as a Provider, so get() returns the bound app set.
     */
    private val appsList: Provider<Set<String>> = appsList

    override fun get(): StopListInteractor {
        return module.provideInteractor(appsList.get(), driverData.get(), settingsDriver.get())
    }
}
