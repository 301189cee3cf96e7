/*
 * Runs the whole app against a local FleetServer rather than testing it. The server is seeded with
 * one organization, country and driver, and the app's stored settings point at it and mark a car
 * login. Activities are then started one after another as the app requests them, and each screen's
 * visible texts are printed. A PIN field, when one appears, gets the seeded driver's PIN. The walk
 * ends at MainActivity, or when no new activity is requested within ten seconds.
 */
package ru.aldera.hivetaxidriverapp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import standin.server.FleetServer
import uz.onlinetaxi.driver.R
import java.math.BigDecimal

/**
 * Starts the program: the stand-in fleet server on this machine, then the app from ActivityStart
 * under Robolectric, its host, following the screens it reaches (a car login enters its PIN) and
 * printing what each shows. Run with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The port comes from the driver.port system property, or 0 when it is unset.
        val server = FleetServer().start(Integer.getInteger("driver.port", 0))
        server.organizations.add(FleetServer.Organization(app.packageName, "Online Taxi"))
        server.countries.add(FleetServer.Country(860, "Uzbekistan", "uz"))
        // This driver's token and PIN are the ones used by the stored login and the PIN entry
        // below.
        server.drivers.add(FleetServer.Driver(1, "101", "Alisher Karimov", "token-1", "1234", BigDecimal("150000")).apply {
            phone = "+998901234567"
            carModel = "Chevrolet Cobalt"
            carNumber = "01 A 123 BC"
        })
        // commit() writes synchronously, so the address is stored before ActivityStart is built.
        app.getSharedPreferences("network", 0).edit().putString("central_url", server.url("/")).commit()
        App.getComponent().preferences().saveLogin("token-1", "car")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        println("Stand-in fleet server at ${server.url("/")}")

        var screen: Activity = Robolectric.buildActivity(ActivityStart::class.java).setup().get()
        print(screen)
        // Each pass waits for the activity the previous one started and builds it with the intent
        // it was started with, so extras carry over.
        while (screen !is MainActivity) {
            val next = nextActivity() ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(type, next).setup().get()
            // Runs work posted during setup so that the printed texts include it.
            shadowOf(Looper.getMainLooper()).idle()
            print(screen)
            // Only screens with a PIN field get input; the Done editor action submits it as a
            // keyboard's Done key would.
            screen.findViewById<EditText>(R.id.pin_value)?.let {
                println("> PIN 1234")
                it.setText("1234")
                it.onEditorAction(EditorInfo.IME_ACTION_DONE)
            }
        }
        // Reached both on arriving at MainActivity and after the timeout break.
        server.shutdown()
    }

    /** The next screen the app opens, waiting up to ten seconds for it. */
    private fun nextActivity(): Intent? {
        val end = System.currentTimeMillis() + 10_000
        // Polls every 10 ms: each round runs the main looper, then takes the next started activity
        // from Robolectric's record, which removes it so it is not returned twice.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("   $it") }
    }

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE hides its whole
     * subtree. A TextView with blank text shows its hint in brackets, and is skipped when it has
     * no hint.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && (view.text.isNotBlank() || view.hint != null) -> listOf(view.text.ifBlank { "[${view.hint}]" }.toString())
        else -> emptyList()
    }
}
