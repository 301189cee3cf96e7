/*
 * Robolectric tests of MainActivity driven through Fleet: each test sets up server or preference
 * state, builds the activity, then asserts on the Navigation stack and on dialog views. The
 * helpers share one flow. main() grants location permission and logs in before building, and
 * idle() drains the main looper so posted work has run. dialog, message and press look a router's
 * view up by tag. Server-driven steps wait on fleet.until for asynchronous results, and tearDown
 * stops the fleet after every test.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import app.main.MainInteractor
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
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.Fleet
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftBegin
import ru.aldera.hivetaxidriverapp.ribs.camera.CameraPhotoRouter
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsRouter
import ru.aldera.hivetaxidriverapp.ribs.stoplist.StopListRouter
import uz.onlinetaxi.driver.R
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * JUnit builds a new instance of the class for each test method, so each test gets its own
     * Fleet and server state.
     */
    private val fleet = Fleet()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // @After runs even when an assertion threw, so the fleet is stopped after a failing test
        // too.
        fleet.stop()
    }

    /**
     * Runs everything queued on the paused main looper; without it, work posted during activity
     * setup would not have run when the assertions read views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Permission and login come before the build so that setup already sees both; the default
     * intent is a plain launch, and tests pass extras to exercise notification handling.
     */
    private fun main(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fleet.login()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Either !! throws when no router with this tag is on the Navigation stack or it has no view,
     * so the test fails at the lookup.
     */
    private fun dialog(tag: String) = Navigation.find(tag)!!.view!!

    private fun message(tag: String) = dialog(tag).findViewById<TextView>(R.id.dialog_message).text.toString()

    /**
     * Defaults to the positive button; pass R.id.dialog_negative to choose the other answer.
     */
    private fun press(tag: String, button: Int = R.id.dialog_positive) = dialog(tag).findViewById<Button>(button).performClick()

    @Test
    fun homeIsTheRootAndServerPushesShowTheirDialogs() {
        val activity = main()
        assertTrue(Navigation.contains("HomeRouter"))

        // Each push arrives asynchronously, so the test waits for the dialog's tag before touching
        // its view.
        fleet.server.push(1, "Order.changed", emptyMap<String, Any>())
        fleet.until { Navigation.contains("DialogOrderWasChanged") }
        press("DialogOrderWasChanged")
        assertFalse(Navigation.contains("DialogOrderWasChanged"))

        // The nested serverError map carries the text that the dialog is expected to show
        // verbatim.
        fleet.server.push(1, "Server.error", mapOf("serverError" to mapOf("code" to 7, "message" to "Broken")))
        fleet.until { Navigation.contains("DialogServerError") }
        assertEquals("Broken", message("DialogServerError"))

        fleet.server.push(1, "Inspection.required", mapOf("carId" to 42, "message" to "Come to the garage"))
        fleet.until { Navigation.contains("dialog_inspection") }
        assertEquals("Come to the garage", message("dialog_inspection"))
        // Confirming the inspection dialog opens the camera screen, whose interactor must receive
        // carId 42 as a Long.
        press("dialog_inspection")
        assertEquals(42L, (Navigation.find("CameraPhotoRouter") as CameraPhotoRouter).interactor().carId)

        // A negative balance makes the shift-begin request fail, and the dialog text is expected
        // to start with "balance" and a newline.
        fleet.driver.balance = BigDecimal("-1")
        WSShiftBegin.request()
        fleet.until { Navigation.contains("DialogShiftBeginError") }
        assertTrue(message("DialogShiftBeginError").startsWith("balance\n"))

        // Order 9 is seeded with status 3, so after the driver confirms the dialog, its move to
        // status 4 on the server shows the app answered.
        fleet.server.orders.add(standin.server.FleetServer.Order(9, 1, 3, 5, emptyList(), com.google.gson.JsonArray()))
        fleet.server.push(1, "Order.leaveSubmissionAddress", mapOf("orderId" to 9))
        fleet.until { Navigation.contains("DialogLeaveSubmissionAddress") }
        press("DialogLeaveSubmissionAddress")
        fleet.until { fleet.server.orders.single().status == 4 }

        // Confirming the session error dialog is expected to finish the activity.
        fleet.server.push(1, "Session.logout", emptyMap<String, Any>())
        fleet.until { Navigation.contains("DialogSessionError") }
        press("DialogSessionError")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notificationIntentsOpenTheirScreens() {
        // The extras kind and text make the launch act as a direct notification; the news screen
        // must show the text as its body and label it with the push type string.
        main(Intent(app, MainActivity::class.java).putExtra("kind", "direct-notification").putExtra("text", "Hello"))
        assertEquals("Hello", (Navigation.find("ReadNewsRouter") as ReadNewsRouter).interactor().news.single().description)
        val read = Navigation.find("ReadNewsRouter")!!.view!!
        assertEquals("Hello", read.findViewById<TextView>(R.id.tv_read_news_body).text.toString())
        assertEquals(app.getString(R.string.read_news_type_push), read.findViewById<TextView>(R.id.tv_read_news_type).text.toString())
        read.findViewById<android.view.View>(R.id.fl_read_news_close).performClick()
        assertFalse(Navigation.contains("ReadNewsRouter"))

        // A second activity receives action intents through newIntent, which exercises the path
        // for an activity that already exists.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity.newIntent(Intent(MainInteractor.ACTION_SHOW_INFO_ORDER).putExtra("orderId", 12L))
        assertEquals(12L, (Navigation.find("OrderInfoRouter") as OrderInfoRouter).interactor().orderId)
        activity.newIntent(Intent(MainInteractor.ACTION_SHOW_CHAT).putExtra("orderId", 12L)
            .putExtra("chatConnectionUrl", fleet.server.url("/chat/12").replace("http", "ws")))
        assertEquals(12L, (Navigation.find("ChatRouter") as ChatRouter).interactor().orderId)
    }

    @Test
    fun forceUpdateAndPermissionDialogs() {
        // Force update is set and location is denied before login and build, so both dialogs are
        // due at startup.
        App.getComponent().preferences().forceUpdate = true
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fleet.login()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertEquals(activity.getString(R.string.dialog_force_update_app_message), message("DialogForceUpdate"))
        // The update check (no store here) does not close the screen: the driver chooses.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertFalse(activity.isFinishing)
        // The location permission dialog is on the stack at the same time as the force update
        // dialog.
        assertTrue(Navigation.contains("DialogInfoAboutLocationPermission"))
        // Choosing the negative answer on the force update dialog is what finishes the activity.
        press("DialogForceUpdate", R.id.dialog_negative)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theThemeFollowsSunriseAndSunset() {
        val preferences = App.getComponent().preferences()
        val settings = App.getComponent().driverSettings()
        // Sunrise 0 and sunset 2400 span the whole day, so with auto screen 0 the test expects
        // screen item 1 and the light theme whatever the current time.
        preferences.sunrise = 0
        preferences.sunset = 2400
        settings.setAutoScreen(0)
        settings.setThemeItem(2)
        main()
        assertEquals(1, settings.themeScreenItem)
        assertEquals(R.style.AppTheme_Light, settings.themeItem)
        assertEquals(R.style.AppTheme_Light, (Navigation.currentActivity() as MainActivity).themeResId)

        // Moving sunrise to 2400 leaves no daytime, so a newly built activity is expected to
        // switch the screen item to 2.
        preferences.sunrise = 2400
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(2, settings.themeScreenItem)
    }

    @Test
    fun aStopListTheServerDoesNotKnowOpensNothing() {
        // Uncaught exceptions are collected instead of ending the run, so a crash during the
        // unknown stop-list lookup shows up in the equality assertion below.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            fleet.driver.stopListId = "unknown"
            val activity = main()
            // There is no event to wait for, so the test lets 500 ms of wall-clock time pass
            // through fleet.until before checking that nothing opened.
            val end = System.currentTimeMillis() + 500
            fleet.until { System.currentTimeMillis() > end }
            assertFalse(Navigation.contains("StopListRouter") || activity.isFinishing)
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            // Restoring the previous handler keeps later tests on this thread from having their
            // crashes swallowed.
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
    }

    @Test
    fun anInstalledBlockedAppOpensTheStopList() {
        // Stop list s1 names one package, which is then installed in the shadow package manager.
        // With the driver on shift both on the server and locally, the app should find a blocked
        // app as soon as it starts.
        fleet.server.stopLists["s1"] = listOf("com.blocked.app")
        fleet.driver.stopListId = "s1"
        fleet.driver.onShift = true
        App.getComponent().preferences().setOnShift(true)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.blocked.app" })
        val activity = main()
        val screens = activity.findViewById<android.view.ViewGroup>(R.id.screens_container)
        // The last child of the screens container is the topmost screen view.
        fun top() = screens.getChildAt(screens.childCount - 1)
        fleet.until { Navigation.contains("StopListRouter") }
        assertTrue(top() === Navigation.find("StopListRouter")!!.view)
        // Opening the stop list is expected to end the shift on the server as well.
        fleet.until { !fleet.driver.onShift }
        val view = Navigation.find("StopListRouter")!!.view!!
        assertEquals("com.blocked.app", view.findViewById<android.widget.LinearLayout>(R.id.stop_list_apps)
            .let { (it.getChildAt(0) as TextView).text.toString() })

        // With the package removed, pressing refresh finds no blocked app, so the stop list closes
        // and home is on top again while the activity stays open.
        shadowOf(app.packageManager).removePackage("com.blocked.app")
        view.findViewById<Button>(R.id.stop_list_refresh).performClick()
        fleet.until { !Navigation.contains("StopListRouter") }
        assertFalse(activity.isFinishing)
        assertTrue(top() === Navigation.find("HomeRouter")!!.view)
    }
}
