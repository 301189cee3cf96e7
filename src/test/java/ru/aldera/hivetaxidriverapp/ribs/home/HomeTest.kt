/*
 * Tests the home screen of MainActivity against the fleet server: the shift switch, the plan card,
 * the drawer's account details and balance, the cards that open other screens, and the return-trip
 * card. The home helper sets the driver's phone and car on the server before login, then starts
 * MainActivity and drains the looper. Tests act on views and wait with fleet.until for server
 * replies or pushes. They check both the views and the driver record on the server.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.freshchat.consumer.sdk.Freshchat
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import standin.server.FleetServer
import uz.onlinetaxi.driver.R

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val fleet = Fleet()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = fleet.stop()

    /**
     * Driver fields are written before login and activity start. Returns the HomeRouter's root
     * view.
     */
    private fun home(): View {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fleet.driver.phone = "+998901234567"
        fleet.driver.carModel = "Cobalt"
        fleet.driver.carNumber = "01 A 123 BC"
        fleet.login()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return Navigation.find("HomeRouter")!!.view!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun shiftSwitchFollowsTheServer() {
        fleet.driver.onShift = true // since an earlier start of the app
        val home = home()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.home_shift_on).visibility)
        // Each switch click flips onShift on the server, and the view follows the reply.
        home.findViewById<View>(R.id.fl_home_shift_switch).performClick()
        fleet.until { home.findViewById<View>(R.id.home_shift_off).visibility == View.VISIBLE }
        assertTrue(!fleet.driver.onShift)
        home.findViewById<View>(R.id.fl_home_shift_switch).performClick()
        fleet.until { home.findViewById<View>(R.id.home_shift_on).visibility == View.VISIBLE }
        assertTrue(fleet.driver.onShift)
    }

    @Test
    fun thePlanTheSessionTellsIsOnTheCardAndWithoutOneThePlansOpen() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // This test logs in as the other driver, whose plan is Gold. It goes through saveLogin and
        // the start activity instead of the home helper.
        fleet.other.plansEnabled = true
        fleet.other.plan = "Gold"
        App.getComponent().preferences().saveLogin(fleet.other.token, "driver")
        Robolectric.buildActivity(ActivityStart::class.java).setup()
        // The start activity only records the MainActivity intent, because Robolectric doesn't
        // launch it, so MainActivity is built by hand.
        fleet.until { shadowOf(app).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = Navigation.find("HomeRouter")!!.view!!
        fleet.until { home.text(R.id.home_plan_text) == "Gold" }
        assertTrue(home.findViewById<View>(R.id.cv_home_button_tariff).isEnabled)
        assertTrue(!Navigation.contains("DriverPlansRouter"))
        home.findViewById<View>(R.id.cv_home_button_tariff).performClick()
        assertTrue(Navigation.contains("DriverPlansRouter"))
        Navigation.back()

        // An empty plans push to 2 opens the plans screen and disables the plan card.
        fleet.server.push(2, "DriverPlans.active", emptyMap<String, Any>())
        fleet.until { Navigation.contains("DriverPlansRouter") }
        assertTrue(!home.findViewById<View>(R.id.cv_home_button_tariff).isEnabled)
    }

    @Test
    fun drawerShowsTheAccountAndTheBalanceFollowsPushes() {
        val home = home()
        assertEquals("+998901234567", home.text(R.id.home_drawer_phone))
        assertEquals("Cobalt", home.text(R.id.home_drawer_car_model))
        assertEquals("101", home.text(R.id.home_drawer_callsign))
        assertEquals("Alisher Karimov", home.text(R.id.home_drawer_driver_name))
        assertEquals("Version 1.0", home.text(R.id.home_drawer_version))
        // The balance starts at 100.00. A Balance.updated push of 42.5 shows as 42.5, not padded
        // to two decimals.
        assertEquals("100.00", home.text(R.id.home_money_text))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.home_connection_state).visibility)

        fleet.server.push(1, "Balance.updated", mapOf("balance" to 42.5))
        fleet.until { home.text(R.id.home_money_text) == "42.5" }

        // Support opens one conversation through Freshchat, and the phone row opens the calls
        // screen.
        home.findViewById<View>(R.id.tv_home_drawer_support).performClick()
        assertEquals(1, Freshchat.getInstance(app).conversationsShown)
        home.findViewById<View>(R.id.ll_home_drawer_phone_container).performClick()
        assertTrue(Navigation.contains("CallsRouter"))
    }

    @Test
    fun cardsOpenTheirScreens() {
        val home = home()
        home.findViewById<View>(R.id.cv_home_button_tariff).performClick()
        assertTrue(Navigation.contains("DriverPlansRouter"))
        Navigation.back()

        // A pushed order with status 4 enables the exit card, which then opens the taximeter.
        fleet.server.orders.add(FleetServer.Order(5, 1, 4, 1, emptyList(), JsonArray()))
        fleet.server.push(1, "Order.updated", mapOf("id" to 5, "status" to 4))
        fleet.until { home.findViewById<View>(R.id.cv_home_button_exit).isEnabled }
        home.findViewById<View>(R.id.cv_home_button_orders).performClick()
        assertTrue(Navigation.contains("OrdersRouter"))
        Navigation.back()
        home.findViewById<View>(R.id.cv_home_button_exit).performClick()
        assertTrue(Navigation.contains("TaximeterRouter"))
    }

    @Test
    fun returnTripIsSetToTheNearestAddressAndReset() {
        // The last known position is 0.01 degrees of longitude from the only address, so the
        // return trip is set to that address.
        fleet.server.addresses.add("Chilonzor 7" to doubleArrayOf(69.20, 41.28))
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.28; longitude = 69.21; time = 1 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        val home = home()
        home.findViewById<View>(R.id.cv_home_button_return_trip).performClick()
        fleet.until { fleet.driver.returnTripTo != null }
        assertEquals("Chilonzor 7", fleet.driver.returnTripTo!!.asJsonObject["stringAddressSearch"].asString)
        // The interactor has to reach ACTIVE before the second click, which clears the trip on the
        // server.
        fleet.until { Navigation.find("HomeRouter")!!.interactor().let { (it as HomeInteractor).byTheWayState.value.name == "ACTIVE" } }
        home.findViewById<View>(R.id.cv_home_button_return_trip).performClick()
        fleet.until { fleet.driver.returnTripTo == null }
    }
}
