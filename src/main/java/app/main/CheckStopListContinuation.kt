package app.main

import app.stoplist.StopListComponentProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftEnd
import ru.aldera.hivetaxidriverapp.ribs.stoplist.StopListRouter

internal class CheckStopListContinuation(
        private val interactor: MainInteractor,
        private val stopListId: String
) {

    // Loads the block list once, then opens the stop list if any blocked app is installed.
    suspend fun run() {
        // Caches the block list on driver state so repeated runs skip the network call.
        if (interactor.driverState.checkStopListBlockData == null) {
            // The request runs on the IO dispatcher to keep network work off the main thread.
            interactor.driverState.checkStopListBlockData = withContext(Dispatchers.IO) {
                interactor.stopListApi.getBlockList(stopListId)
            }
        }
        // A null result from the API ends the check without opening anything.
        val blockData = interactor.driverState.checkStopListBlockData ?: return
        val installedApps = interactor.settingsDriver.getInstalledPackages(blockData)
        if (installedApps.isNotEmpty()) {
            // The shift is ended before the stop list covers home; detaching it shows home again.
            if (interactor.driverState.isOnShift()) WSShiftEnd.request()
            // Router creation and attaching must happen on the main thread.
            withContext(Dispatchers.Main) {
                // Relies on the main component implementing StopListComponentProvider.
                val builder = interactor.router!!.component() as StopListComponentProvider
                val stopListComponent = builder.getBuilder().setAppsList(installedApps).build()
                val router = StopListRouter(stopListComponent)

                router.interactor().attachRouter(router)
                Navigation.push(router, true)
            }
        }
    }
}
