/*
 * Positive-button dialog handler that tries to open the system developer-options screen, printing
 * any launch exception.
 */
package app.main

import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.dialog.DialogInteractor
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter

class DevSettingsOpener(
        private val context: Context,
        private val router: MainRouter
) : DialogInteractor.PositiveListener {

    override fun onClick() {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs after the try/catch, so the router closes even when starting the settings
        // screen throws.
        router.close()
    }

}
