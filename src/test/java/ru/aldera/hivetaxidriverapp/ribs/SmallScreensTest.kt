/*
 * Exercises the smaller screens reached from home: about, calls, stands, options, settings, news
 * and the GPS monitor. Each test first puts its data on the fleet server, then logs in, starts
 * MainActivity and opens a screen through a drawer item or a home card. Views are found through
 * router tags in Navigation. Server effects are checked on fleet's driver and server objects, and
 * settings through the app component's driverSettings. Asynchronous replies are awaited with
 * fleet.until, while idle only drains the main looper; lists get a manual measure and layout
 * before their rows are clicked.
 */
package ru.aldera.hivetaxidriverapp.ribs

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.Fleet
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import standin.server.FleetServer
import utils.Constants
import uz.onlinetaxi.driver.R

@RunWith(RobolectricTestRunner::class)
class SmallScreensTest {
    private val fleet = Fleet()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = fleet.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Permission first, then login, then the activity, then a drained looper, so HomeRouter is
     * attached when it is looked up.
     */
    private fun home(): View {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fleet.login()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return Navigation.find("HomeRouter")!!.view!!
    }

    /**
     * Fails the test with a NullPointerException when the tag isn't in Navigation or its router
     * has no view.
     */
    private fun screen(tag: String) = Navigation.find(tag)!!.view!!

    private fun drawer(home: View, id: Int) = home.findViewById<View>(id).performClick()

    @Test
    fun aboutShowsTheVersionAndOpensItsLinks() {
        drawer(home(), R.id.tv_home_drawer_about)
        val about = screen("AboutRouter")
        assertEquals("Version 1.0", about.findViewById<TextView>(R.id.about_version).text.toString())
        assertEquals("Online Taxi", about.findViewById<TextView>(R.id.about_owner_name).text.toString())
        about.findViewById<View>(R.id.tv_owner_privacy_policy).performClick()
        // The link is opened through a chooser, so its data sits in the chooser's EXTRA_INTENT
        // rather than on the started intent itself.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals("https://onlinetaxi.uz/privacy", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.dataString)
        // back reports true when it closed a screen, here the about screen.
        assertTrue(Navigation.back())
        assertFalse(Navigation.contains("AboutRouter"))
    }

    @Test
    fun callsDialAKnownNumberOrAskForACallBack() {
        val home = home()
        // Order 8 carries one address point, with coordinates in longitude-then-latitude order. A
        // status push makes it the current order in preferences before the calls screen opens.
        fleet.server.orders.add(FleetServer.Order(8, 1, 2, 5, emptyList(),
            JsonParser.parseString("""[{"stringAddressSearch":"Chorsu","point":{"type":"Point","coordinates":[69.23,41.32]}}]""")))
        fleet.server.push(1, "Order.updated", mapOf("id" to 8, "status" to 2))
        fleet.until { App.getComponent().preferences().orders.hasCurrent() }
        // The third toolbar child opens the calls screen.
        home.findViewById<View>(R.id.home_toolbar).let { (it as android.view.ViewGroup).getChildAt(2).performClick() }
        idle()
        val calls = screen("CallsRouter")
        val rows = calls.findViewById<android.widget.LinearLayout>(R.id.calls_options)
        assertEquals(app.getString(R.string.dialog_call_request_call), rows.getChildAt(0).findViewById<TextView>(R.id.calls_item_title).text)

        // Before the driver's location is set on the server, row 0 answers with the
        // invalid-distance toast.
        rows.getChildAt(0).performClick()
        fleet.until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.dialog_call_invalid_distance), ShadowToast.getTextOfLatestToast())

        // The location is set in longitude-then-latitude order, like the order point, about 0.001
        // degrees off in each axis. Row 1 then records exactly one request, the pair 1 to
        // dispatcher, and the screen closes.
        fleet.driver.lastLocation = doubleArrayOf(69.231, 41.321)
        rows.getChildAt(1).performClick()
        fleet.until { !Navigation.contains("CallsRouter") }
        assertEquals(listOf(1L to "dispatcher"), fleet.server.callRequests)
    }

    @Test
    fun standsListAndPick() {
        // With two stands and none picked, the home card shows the not-in-stand text.
        fleet.server.stands.add(FleetServer.Stand(1, "Airport"))
        fleet.server.stands.add(FleetServer.Stand(2, "Railway station"))
        val home = home()
        fleet.until { home.findViewById<TextView>(R.id.home_stand_text).text == app.getString(R.string.home_button_text_not_in_stand) }
        home.findViewById<View>(R.id.cv_home_button_stand).performClick()
        val list = screen("StandsRouter").findViewById<RecyclerView>(R.id.rv_fragment_select_stand)
        fleet.until { list.adapter!!.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Child 1 is the second stand, id 2. Picking it sets the driver's stand on the server, and
        // the home card then shows that stand's name.
        list.getChildAt(1).performClick()
        fleet.until { fleet.driver.standId == 2L }
        fleet.until { home.findViewById<TextView>(R.id.home_stand_text).text == "Railway station" }
    }

    @Test
    fun optionsToggleAndTheirRowFollows() {
        // Options are id-name pairs. Clicking row 1 adds id 2 on the server and checks that row,
        // and the home card then lists the chosen name.
        fleet.server.options.addAll(listOf(1L to "Child seat", 2L to "Conditioner"))
        val home = home()
        fleet.until { home.findViewById<TextView>(R.id.home_option_text).text == app.getString(R.string.home_options_none) }
        home.findViewById<View>(R.id.cv_home_button_option).performClick()
        val list = screen("OptionsRouter").findViewById<RecyclerView>(R.id.options_list)
        fleet.until { list.adapter!!.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(1).performClick()
        fleet.until { 2L in fleet.driver.options && (list.getChildAt(1) as CheckedTextView).isChecked }
        fleet.until { home.findViewById<TextView>(R.id.home_option_text).text == "Conditioner" }
    }

    @Test
    fun settingsFontSizeSoundsAndChoices() {
        drawer(home(), R.id.tv_home_drawer_settings)
        val settings = screen("SettingsRouter") as android.view.ViewGroup
        // Looks up a settings row by exact text. Every child is cast to TextView, so any other
        // child type throws.
        fun item(text: String) = (0 until settings.childCount).map { settings.getChildAt(it) as TextView }.first { it.text == text }

        item("Font size").performClick()
        val font = screen("FontDialogRouter")
        // Progress 30 shows as 100 + 30 = 130%, and the right button stores a text size of 1.3.
        font.findViewById<SeekBar>(R.id.sb_view_font_dialog).progress = 30
        assertEquals("130%", font.findViewById<TextView>(R.id.tv_view_font_dialog_size_value).text.toString())
        font.findViewById<Button>(R.id.btn_view_dialog_right).performClick()
        idle()
        assertEquals(1.3f, App.getComponent().driverSettings().textSize, 0.001f)
        assertFalse(Navigation.contains("FontDialogRouter"))

        item("Sounds").performClick()
        val sounds = screen("SoundSettingsRouter")
        // The first click on the news sound row shows chat, and the second shows
        // close_tariff_sound.
        sounds.findViewById<View>(R.id.ll_view_sound_settings_news).performClick()
        idle()
        assertEquals("chat", sounds.findViewById<TextView>(R.id.tv_view_sound_settings_news_value).text.toString())
        idle()
        sounds.findViewById<View>(R.id.ll_view_sound_settings_news).performClick()
        idle()
        assertEquals("close_tariff_sound", sounds.findViewById<TextView>(R.id.tv_view_sound_settings_news_value).text.toString())
        Navigation.back()

        item("Theme").performClick()
        // Night stores screen theme 2 together with the dark app theme.
        item("Night").performClick()
        assertEquals(2, App.getComponent().driverSettings().screenTheme)
        assertEquals(R.style.AppTheme_Dark, App.getComponent().driverSettings().themeItem)
    }

    @Test
    fun newsListMarksUnreadArticlesReadAndOpensOne() {
        // Article 1 is marked read by 1 beforehand; article 2 is not.
        fleet.server.news.add(FleetServer.News(1, "2026-12-01T10:00:00", "Old", "Seen"))
        fleet.server.news.add(FleetServer.News(2, "2026-12-10T09:30:00", "Holiday", "Open all day"))
        fleet.server.news[0].readBy.add(1)
        drawer(home(), R.id.tv_home_drawer_notifications)
        val news = screen("NewsRouter") as android.view.ViewGroup
        // Child 1 holds article 2: its formatted date and time, a newline, then the title.
        fleet.until { news.childCount == 3 }
        assertEquals("10 december 2026 - 09:30\nHoliday", (news.getChildAt(1) as TextView).text.toString())
        // Opening the list marks article 2 read on the server before any row is clicked.
        fleet.until { 1L in fleet.server.news[1].readBy }
        news.getChildAt(1).performClick()
        idle()
        assertEquals("Holiday", screen("ReadNewsRouter").findViewById<TextView>(R.id.tv_read_news_title).text.toString())
        // Two backs close the reader and then the list.
        Navigation.back()
        Navigation.back()
        assertFalse(Navigation.contains("NewsRouter"))
    }

    @Test
    fun theGpsMonitorShowsTheFixOfTheChosenSourceAndSwitchesIt() {
        // The status icon pulses while the fix is not good; frames then wait for the clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        val home = home()
        drawer(home, R.id.tv_home_drawer_debug)
        idle()
        val gps = screen("GpsDrawerRouter")
        fun title() = gps.findViewById<TextView>(R.id.fg_title).text.toString()
        // Before any fix, the title shows the init text and latitude shows dashes.
        assertEquals(app.getString(R.string.fg_init), title())
        assertEquals("--", gps.findViewById<TextView>(R.id.fg_lat).text.toString())

        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // The fix's time is added to the longitude, so fixes can be told apart on screen: time 2
        // shows 69.24 + 2 = 71.24.
        fun fix(accuracy: Float, time: Long, provider: String = LocationManager.GPS_PROVIDER) {
            locations.simulateLocation(Location(provider).apply {
                latitude = 41.31; longitude = 69.24 + time; this.accuracy = accuracy; this.time = time; speed = 8.5f
                elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
            })
            // Fixes come at most once a second, and the monitor looks once a second.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        }
        // A 200 m accuracy is reported as an accuracy error.
        fix(200f, 1)
        assertEquals(app.getString(R.string.fg_err_accuracy), title())
        // Source 0 selects GPS, and a 10 m fix then titles the monitor GPS.
        App.getComponent().driverSettings().setGeolocation(0)
        fix(10f, 2)
        assertEquals("GPS", title())
        // With GPS chosen, a later fix of the network is not taken.
        fix(10f, 3, LocationManager.NETWORK_PROVIDER)
        // Every value still comes from the time-2 fix: longitude 71.24 rather than 72.24, so the
        // network fix was ignored.
        assertEquals(listOf(Constants.formatTime(2), "41.31", "71.24", "10.0 m", "8.5"),
            listOf(R.id.fg_get_time_gps, R.id.fg_lat, R.id.fg_lon, R.id.fg_accur, R.id.fg_speed).map { gps.findViewById<TextView>(it).text.toString() })
        // The Google button switches the source to 1.
        gps.findViewById<View>(R.id.fg_google).performClick()
        assertEquals(1, App.getComponent().driverSettings().geolocation)
    }
}
