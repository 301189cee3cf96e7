package ru.aldera.hivetaxidriverapp.ribs.registration

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ru.aldera.hivetaxidriverapp.App
import uz.onlinetaxi.driver.R

/**
 * The car PIN screen: it hosts FValidatePin, shows its errors and leaves the app on back.
 */
class ActivityInitPin : AppCompatActivity() {

    lateinit var progressFrame: View
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init_pin)
        progressFrame = findViewById(R.id.progress_frame)
        // On recreation the fragment manager restores FValidatePin itself. Replacing it again
        // would throw away its state.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment before onCreate returns.
            supportFragmentManager.beginTransaction().replace(R.id.init_pin_container, FValidatePin()).commitNow()
        }
    }

    /** Shows an error: its title and message. */
    fun showError(title: String, message: String) {
        // A dialog shown on a finishing activity would outlive its window.
        if (isFinishing) return
        AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show()
    }

    /** Back from the PIN: without it the app cannot go on, so it closes. */
    fun exitApp() {
        finish()
        App.app.exit()
    }

    @Deprecated("The fragment decides first")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.init_pin_container) as? BaseRegistrationFragment
        // Back goes ahead unless the fragment blocks it. A missing fragment, or one that is not a
        // BaseRegistrationFragment, never blocks.
        if (fragment?.isBackBlocked() != true) super.onBackPressed()
    }
}
