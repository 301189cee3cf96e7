/*
 * Holds the set of blocking app ids as a state flow, seeded from the constructor. A refresh reads
 * the saved ids and keeps only those still installed. If none remain, it detaches the screen;
 * otherwise it republishes the set. Exiting finishes the current activity and resets the session.
 */
package app.stoplist

import util.guard.BaseInteractor
import app.driver.prefs.AppPreferences
import app.driver.prefs.DriverSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.stoplist.StopListRouter

class StopListInteractor(
    appsList: Set<String>,
    private val driverData: AppPreferences,
    private val settingsDriver: DriverSettings,
) : BaseInteractor(), StopListRibInterface {

    val stopListState = MutableStateFlow<Set<String>?>(appsList)

    override fun exitStopList() {
        val stopListRouter = router as StopListRouter
        Navigation.currentActivity()?.let {
            it.finish()
        }

        // The session is reset after the activity is finished, even when no current activity
        // exists.
        App.app.resetSession()
    }

    override fun observeStopList(): Flow<Set<String>?> = stopListState

    override fun refreshStopList() {
        scope().launch {
            // If no saved ids exist, the refresh does nothing and the state keeps its previous
            // value.
            driverData.checkStopListBlockData?.let { stopIds ->
                val installedStopIds = settingsDriver.getInstalledPackages(stopIds)
                if(installedStopIds.isEmpty()) {
                    // none of the listed apps is installed any more
                    withContext(Dispatchers.Main) {
                        // Detaching changes the navigation, so it is switched onto the main
                        // thread.
                        Navigation.detach(router as StopListRouter, true)
                    }
                } else {
                    // reset first so that an equal set is emitted again
                    stopListState.value = null
                    stopListState.value = installedStopIds
                }
            }
        }
    }
}
