/*
 * Dagger-style Factory that assembles a MainInteractor from injected providers. Each get()
 * resolves every provider at call time and passes the results to the MainInteractor constructor by
 * position. Positional order is what counts, because several parameter names do not match their
 * types: soundPlayer yields a SettingsStore and config yields a PendingStore.
 */
package app.main

import app.driver.prefs.AppPreferences
import app.driver.prefs.DriverSettings
import app.driver.prefs.ShiftSettings
import dagger.internal.Factory
import location.LocationProvider
import pending.PendingStore
import settings.SettingsStore
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class MainInteractorFactory(
        private val component: MainModule,
        private val bus: Provider<HiveBus>,
        private val soundPlayer: Provider<SettingsStore>,
        private val config: Provider<PendingStore>,
        private val locationMonitor: Provider<LocationProvider>,
        private val driverData: Provider<AppPreferences>,
        private val settingsStore: Provider<ShiftSettings>,
        private val settingsDriver: Provider<DriverSettings>,
        private val apiProvider: Provider<ApiProvider>
) : Factory<MainInteractor> {

    /**
     * Only the stopListApi of the resolved ApiProvider reaches the interactor, not the ApiProvider
     * itself.
     */
    override fun get(): MainInteractor {
        return MainInteractor(
                bus.get(),
                soundPlayer.get(),
                config.get(),
                locationMonitor.get(),
                driverData.get(),
                settingsStore.get(),
                settingsDriver.get(),
                apiProvider.get().stopListApi
        )
    }
}
