/*
 * Dagger module that builds the stop list interactor from the app set and the two preference
 * objects.
 */
package app.stoplist

import app.driver.prefs.AppPreferences
import app.driver.prefs.DriverSettings
import dagger.Module
import dagger.Provides

@Module
class StopListModule {

    @Provides
    fun provideInteractor(
        appsList: Set<String>,
        driverData: AppPreferences,
        settingsDriver: DriverSettings
    ): StopListInteractor = StopListInteractor(
        appsList,
        driverData,
        settingsDriver
    )
}
