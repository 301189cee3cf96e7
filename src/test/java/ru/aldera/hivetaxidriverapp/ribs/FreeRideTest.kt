/*
 * Walks the free-ride flow on MainActivity against a local FleetServer, from the home screen's
 * free-ride button through a tariff and one of its options to the order the server stores. The
 * server holds two tariffs with their options and an address at the driver's GPS fix. The driver
 * is on shift and fine location is granted before login. Screens are reached through the routers
 * Navigation holds, and the test waits on router tags and server orders because replies arrive
 * over the socket.
 */
package ru.aldera.hivetaxidriverapp.ribs

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.Fleet
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import standin.server.FleetServer
import uz.onlinetaxi.driver.R

@RunWith(RobolectricTestRunner::class)
class FreeRideTest {
    private val fleet = Fleet()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = fleet.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Measures and lays out the list at 1000 by 2000 pixels first, so the RecyclerView has bound
     * its rows before one is fetched by position.
     */
    private fun RecyclerView.row(index: Int): View {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
        return getChildAt(index)
    }

    @Test
    fun tariffOptionsAndTheSubmittedRide() {
        fleet.server.options.addAll(listOf(1L to "Child seat", 2L to "Conditioner"))
        fleet.server.tariffs.addAll(listOf(FleetServer.Tariff(5, "Economy", listOf(1)), FleetServer.Tariff(6, "Comfort", listOf(1, 2))))
        fleet.server.addresses.add("Chorsu" to doubleArrayOf(69.23, 41.32))
        fleet.driver.onShift = true
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.32; longitude = 69.23; time = 1 }
        // The last known GPS fix is the point of the server's Chorsu address, given there
        // longitude first.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fleet.login()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()

        Navigation.find("HomeRouter")!!.view!!.findViewById<View>(R.id.cv_home_button_free_ride).performClick()
        fleet.until { Navigation.contains("FreeRideTariffsRouter") }
        val tariffs = Navigation.find("FreeRideTariffsRouter")!!.view!!
        // Row 1 is the second tariff, 6, whose options are 1 and 2.
        tariffs.findViewById<RecyclerView>(R.id.rv_free_ride_tariffs).row(1).performClick()
        tariffs.findViewById<Button>(R.id.btn_fragment_free_ride_tariffs_success).performClick()
        idle()

        val options = Navigation.find("FreeRideOptionsRouter")!!.view!!
        val list = options.findViewById<RecyclerView>(R.id.rv_fragment_free_options_list)
        // The options list shows the chosen tariff's two options.
        assertEquals(2, list.adapter!!.itemCount)
        // Row 1 picks option 2.
        list.row(1).performClick()
        options.findViewById<Button>(R.id.btn_fragment_free_options_continue).performClick()
        // The flow is done when the order exists on the server and the tariff screen has left the
        // stack.
        fleet.until { fleet.server.orders.isNotEmpty() && !Navigation.contains("FreeRideTariffsRouter") }
        val order = fleet.server.orders.single()
        assertEquals(6L, order.tariffId)
        assertEquals(listOf(2L), order.options)
        // The route starts at Chorsu, the server's address at the driver's fix.
        assertEquals("Chorsu", order.route.asJsonArray[0].asJsonObject["stringAddressSearch"].asString)
        assertFalse(Navigation.contains("FreeRideOptionsRouter"))
    }
}
