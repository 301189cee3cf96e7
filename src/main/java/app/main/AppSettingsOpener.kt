/*
 * Positive-button dialog handler that opens the system app-details settings screen for this app's
 * package, launched through the settingsLauncher of the host activity, which must be a
 * MainActivity.
 */
package app.main

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import app.dialog.DialogInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

class AppSettingsOpener(
        private val activity: AppCompatActivity
) : DialogInteractor.PositiveListener {

    override fun onClick() {
        // With no app context there is no package name to build the URI, so nothing is launched.
        val context = Navigation.appContext() ?: return

        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${context.packageName}"))
        (activity as MainActivity).settingsLauncher.launch(intent)
    }

}
