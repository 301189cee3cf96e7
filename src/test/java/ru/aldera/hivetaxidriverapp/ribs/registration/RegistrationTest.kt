/*
 * Robolectric tests of registration and PIN entry against Fleet's server. The registration test
 * seeds two countries, picks one from the filtered list and switches its plate format, then
 * submits. It checks the server's new driver, the stored token, the cleared saved state and the
 * next activity. The PIN test covers two local errors shown as alert dialogs, a wrong PIN the
 * server refuses, and a right one that stores driverId and opens the main screen. It ends with a
 * refused PIN after the application is created again.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.Fleet
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import uz.onlinetaxi.driver.R

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private val fleet = Fleet()

    @After
    fun tearDown() {
        fleet.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun registrationWithTheCountrysPlateFormats() {
        // Countries are saved before connecting, so the country list holds exactly these two
        // entries.
        App.getComponent().sessionStorage().saveCountries(listOf(
            countries.CountryList.Country().apply { code = 643; name = "Russia"; lang = "ru" },
            countries.CountryList.Country().apply { code = 860; name = "Uzbekistan"; lang = "uz" }))
        fleet.connect()
        val activity = Robolectric.buildActivity(ActivityRegistration::class.java).setup().get()
        // The screen saves its state under "state" in the regstate preferences as soon as setup
        // ends; a successful submit is expected to remove it.
        assertTrue(activity.getSharedPreferences("regstate", 0).contains("state"))

        activity.findViewById<View>(R.id.reg_country).performClick()
        idle()
        // The filter text UZB narrows the list to Uzbekistan alone.
        activity.findViewById<EditText>(R.id.reg_edit_filter).setText("UZB")
        val list = activity.findViewById<ListView>(R.id.reg_list)
        assertEquals(1, list.adapter.count)
        list.performItemClick(list, 0, 0)
        idle()
        // Choosing Uzbekistan sets the plate hint to its first format.
        assertEquals("## ### UUU", activity.findViewById<EditText>(R.id.reg_number).hint)

        activity.findViewById<View>(R.id.reg_number_format).performClick()
        // The format dialog lists two rows, and clicking the second applies its mask to the plate
        // hint.
        val rows = ShadowAlertDialog.getLatestAlertDialog().findViewById<LinearLayout>(R.id.mask_cont)
        assertEquals(2, rows.childCount)
        rows.getChildAt(1).performClick()
        assertEquals("## U ### UU", activity.findViewById<EditText>(R.id.reg_number).hint)

        activity.findViewById<EditText>(R.id.reg_name).setText("Dilshod")
        activity.findViewById<EditText>(R.id.reg_phone).setText("+998901112233")
        activity.findViewById<EditText>(R.id.reg_number).setText("01 A 123 BC")
        activity.findViewById<View>(R.id.reg_submit).performClick()
        // Submission is asynchronous, and the activity finishes only after the server has
        // registered the driver.
        fleet.until { activity.isFinishing }
        assertEquals(listOf("Dilshod", "+998901112233", "01 A 123 BC"), fleet.server.drivers.last().run { listOf(name, phone, carNumber) })
        assertEquals(fleet.server.drivers.last().token, App.getComponent().preferences().token())
        assertTrue(!activity.getSharedPreferences("regstate", 0).contains("state"))
        assertEquals(ActivityStart::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun pinIsCheckedLocallyThenByTheServer() {
        fleet.connect()
        App.getComponent().preferences().saveLogin("token-1", "car")
        val activity = Robolectric.buildActivity(ActivityInitPin::class.java).setup().get()
        val pin = activity.findViewById<EditText>(R.id.pin_value)
        // Setting the text alone is not enough; the IME done action is what triggers the PIN
        // check.
        fun enter(text: String, field: EditText = pin) {
            field.setText(text)
            field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        // Reads the latest alert dialog's message and dismisses it, so it does not stay open over
        // the next attempt.
        fun shown(): String = ShadowAlertDialog.getLatestAlertDialog().let {
            shadowOf(it as AlertDialog).message.toString().also { _ -> it.dismiss() }
        }

        // Empty and three-character PINs are refused locally, each with its own message.
        enter("")
        assertEquals(activity.getString(R.string.error_empty_pin), shown())
        enter("123")
        assertEquals(activity.getString(R.string.error_lengh_pin), shown())

        // Collects live threads whose names start with Timer-, so new timer threads can be counted
        // against the set taken before.
        fun timers() = Thread.getAllStackTraces().keys.filter { it.isAlive && it.name.startsWith("Timer-") }.toSet()
        val before = timers()
        enter("9999")
        // The cleared field shows the server refused 9999, and driverId stays at -1.
        fleet.until { pin.text.isEmpty() }
        assertEquals(activity.getString(R.string.error_pin_value), shown())
        assertEquals(-1L, App.getComponent().preferences().driverId)

        enter("1234")
        fleet.until { activity.isFinishing }
        assertEquals(1L, App.getComponent().preferences().driverId)
        assertTrue(App.pinEntered)
        // Each attempt's check runs on a timer thread of its own: the wrong attempt's is gone.
        Thread.sleep(100)
        assertEquals(1, (timers() - before).size)
        // Drains every started activity, since more than one may have been started before
        // MainActivity.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        assertTrue(started.any { it.component!!.className == MainActivity::class.java.name })

        // Started again on the same device: the PIN is asked anew, and a wrong one is refused.
        App.getComponent().network().socket.close()
        App.instance.onCreate()
        fleet.connect()
        val again = Robolectric.buildActivity(ActivityInitPin::class.java).setup().get()
        val pinAgain = again.findViewById<EditText>(R.id.pin_value)
        enter("0000", pinAgain)
        fleet.until { pinAgain.text.isEmpty() }
        assertEquals(again.getString(R.string.error_pin_value), shown())
        // A refused PIN neither finishes the activity nor starts another one.
        assertTrue(!again.isFinishing && shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity == null)
    }
}
