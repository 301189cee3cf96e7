/*
 * Robolectric tests of how ActivityStart routes the app. Depending on the organizations and
 * countries Fleet's server returns and on the saved login, it opens registration, the PIN screen
 * or the main screen. It can also offer several organizations to pick from, retry a failed
 * organizations request after a pause, or stop on an empty country list. launch() builds
 * ActivityStart and polls the application's started activities until one appears, and central
 * reads back the organization package the app chose.
 */
package ru.aldera.hivetaxidriverapp.ribs.start

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityInitPin
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartRegistration
import standin.server.FleetServer
import uz.onlinetaxi.driver.R

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val fleet = Fleet()
    /**
     * Fetched from the app component when the test instance is built, before any test body runs.
     */
    private val central = App.getComponent().network().getCentralLoginHelper()

    @After
    fun tearDown() {
        fleet.stop()
    }

    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Launches the app and waits until it opens another screen. */
    private fun launch(): Intent {
        Robolectric.buildActivity(ActivityStart::class.java).setup()
        var next: Intent? = null
        // Each nextStarted call consumes one started intent, and the first non-null one is kept
        // and returned.
        fleet.until { next = nextStarted(); next != null }
        return next!!
    }

    @Test
    fun withoutOrganizationsTheAppsOwnPackageIsChosenAndRegistrationOpens() {
        assertEquals(ActivityStartRegistration::class.java.name, launch().component!!.className)
        // With no organizations, the app's own package is chosen and 860 is the single country
        // left in session storage.
        assertEquals("uz.onlinetaxi.driver", central.getOrganizationPackage())
        assertEquals(860, App.getComponent().sessionStorage().countries()!!.single().code)
    }

    @Test
    fun aSingleOrganizationIsChosen() {
        fleet.server.organizations.add(FleetServer.Organization("uz.fleet.one", "Fleet One"))
        assertEquals(ActivityStartRegistration::class.java.name, launch().component!!.className)
        assertEquals("uz.fleet.one", central.getOrganizationPackage())
    }

    @Test
    fun severalOrganizationsArePickedFromTheList() {
        fleet.server.organizations.add(FleetServer.Organization("uz.fleet.one", "Fleet One"))
        fleet.server.organizations.add(FleetServer.Organization("uz.fleet.two", "Fleet Two"))
        // With two organizations, the start screen shows a list instead of moving on.
        val activity = Robolectric.buildActivity(ActivityStart::class.java).setup().get()
        fleet.until { activity.findViewById<RecyclerView>(R.id.rv_fragment_servers_list)?.childCount == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.rv_fragment_servers_list)
        assertEquals("Fleet Two", list.getChildAt(1).findViewById<TextView>(R.id.tv_item_server_name).text)

        // Connecting with nothing selected only shows a toast.
        activity.findViewById<TextView>(R.id.tv_fragment_servers_list_connect).performClick()
        assertEquals(activity.getString(R.string.fragment_servers_list_not_selected_message), ShadowToast.getTextOfLatestToast())

        // After the second row is selected and the looper idles, connect stores its package,
        // starts ActivityStart again and finishes this one.
        list.getChildAt(1).findViewById<android.view.View>(R.id.cl_item_server_name).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TextView>(R.id.tv_fragment_servers_list_connect).performClick()
        assertEquals("uz.fleet.two", central.getOrganizationPackage())
        assertEquals(ActivityStart::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anOrganizationsErrorIsAskedAgainOnlyAfterAPause() {
        // The central_url server fails on purpose, and its request count shows how often the app
        // asked.
        val down = fleet.failingServer("central_url")
        Robolectric.buildActivity(ActivityStart::class.java).setup()
        fleet.until { down.requestCount >= 1 }
        // About 200 ms of idling and real sleep bring no second request, so the app does not retry
        // at once.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        assertEquals(1, down.requestCount)
        // Moving the looper clock three seconds ahead lets the delayed retry run, bringing the
        // count to 2.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        fleet.until { down.requestCount == 2 }
        down.shutdown()
    }

    @Test
    fun anEmptyCountryListStopsTheApp() {
        // With no countries, the start screen finishes and shows the load error toast.
        fleet.server.countries.clear()
        val activity = Robolectric.buildActivity(ActivityStart::class.java).setup().get()
        fleet.until { activity.isFinishing }
        assertEquals(activity.getString(R.string.load_countries_error_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCarLoginAsksForThePin() {
        // A login saved with type "car" leads to the PIN screen, while "driver" in the next test
        // goes straight to the main screen with driverId 2.
        App.getComponent().preferences().saveLogin("token-1", "car")
        assertEquals(ActivityInitPin::class.java.name, launch().component!!.className)
    }

    @Test
    fun anAuthorisedDriverReachesTheMainScreen() {
        App.getComponent().preferences().saveLogin("token-2", "driver")
        assertEquals(MainActivity::class.java.name, launch().component!!.className)
        // DriverServiceRouter is on the Navigation stack once the main screen is reached.
        assertTrue(Navigation.contains("DriverServiceRouter"))
        assertEquals(2L, App.getComponent().preferences().driverId)
    }
}
