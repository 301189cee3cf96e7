/*
 * An entry screen with a title and one button, which opens registration and closes this screen so
 * back from registration does not return here. start can launch it from any context: NEW_TASK
 * allows a context that is not an activity, and CLEAR_TOP clears the activities above an existing
 * instance.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.aldera.hivetaxidriverapp.common.views.PlainScreen
import uz.onlinetaxi.driver.R

/**
 * The first screen of a driver who has not logged in on this device: it leads to registration.
 */
class ActivityStartRegistration : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(PlainScreen(this) {
            title(getString(R.string.registration_title))
            button(getString(R.string.registration_start)) {
                startActivity(Intent(this@ActivityStartRegistration, ActivityRegistration::class.java))
                finish()
            }
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ActivityStartRegistration::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
    }
}
