/*
 * Reacts to UpdateManager finishing a download by showing a dialog that lets the driver continue
 * the update. The message and button texts come from string resources. The dialog is built from
 * the main router's component cast to DialogComponentProvider, so that component must implement
 * it, as MainComponent does.
 */
package app.main

import app.dialog.DialogComponentProvider
import dialogmodel.DialogInfo
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.dialog.DialogRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.utils.UpdateManager
import uz.onlinetaxi.driver.R

class UpdateDownloadedDialog(
        private val router: MainRouter
) : UpdateManager.OnDownloadedListener {
    override fun onDownloaded(it: UpdateManager) {
        val activity = Navigation.appContext()
        val message = activity.getString(R.string.dialog_update_downloaded_message)
        val positive = activity.getString(R.string.dialog_update_downloaded_positive_button)
        val negative = activity.getString(R.string.dialog_update_downloaded_negative_button)
        // The positive listener is a bound reference, so pressing that button calls continueUpdate
        // on the same UpdateManager that reported the download; no negative listener is set.
        val params = DialogInfo(message = message,
                positiveButtonText = positive,
                negativeButtonText = negative,
                positiveListener = it::continueUpdate)
        val builder = router.component() as DialogComponentProvider
        val dialogRouter = DialogRouter(builder.dialogBuilder().dialogInfo(params).build(), "DialogUpdateDownloaded")
        dialogRouter.interactor().attachRouter(dialogRouter)
        // The dialog is installed with Navigation.setRoot, unlike the Navigation.push used for the
        // stop-list screen.
        Navigation.setRoot(dialogRouter)
    }

}
