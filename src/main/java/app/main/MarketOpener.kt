package app.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.dialog.DialogInteractor

class MarketOpener(
        private val activity: AppCompatActivity
) : DialogInteractor.PositiveListener {

    override fun onClick() {
        val packageName = activity.packageName
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no installed app handles the market URI, the exception is only printed and the
            // dialog action ends there.
            e.printStackTrace()
        }
    }
}
