package ru.aldera.hivetaxidriverapp.ribs.taximeter

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuth
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrder
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import standin.server.FleetServer
import uz.onlinetaxi.driver.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TaximeterTest {
    /**
     * A new Fleet for each test, since JUnit builds a fresh instance of the class for every test
     * method; tearDown stops it after each one.
     */
    private val fleet = Fleet()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow of the app's LocationManager, through which at() delivers fixes as if they came
     * from the device.
     */
    private val locations = shadowOf(app.getSystemService(LocationManager::class.java))

    @After
    fun tearDown() = fleet.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Advances Robolectric's main-looper clock by n seconds and runs every task that falls due in
     * that span.
     */
    private fun seconds(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n))

    /** A fix from the device's GPS, as the app asked for. */
    private fun at(latitude: Double, time: Long) = locations.simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply {
            // elapsedRealtimeNanos is read from SystemClock, which Robolectric moves with the
            // looper, so each fix carries the current emulated clock rather than zero.
            this.latitude = latitude; longitude = 69.24; this.time = time; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun theFareFollowsDistanceTimeAndPaidWaitingAndFinishingClosesTheOrder() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Simulating a fix before the activity starts leaves a last known GPS position in place
        // when the app first asks for one.
        at(41.30, 1)
        fleet.login()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val route = """[{"stringAddressSearch":"Chorsu","point":{"type":"Point","coordinates":[69.23,41.32]}}]"""
        val tariff = mapOf("shortName" to "Eco", "base" to 5000, "perKm" to 2000, "perMinute" to 500, "freeMinutes" to 1, "waitPerMinute" to 300)
        // apply runs before update receives the order, so the order is already in the server's
        // orders. Order(30, 1, 4, 5, ...) is id 30 for driver 1 in status 4, which FleetMethods
        // treats as underway, on tariff 5.
        fleet.server.update(FleetServer.Order(30, 1, 4, 5, emptyList(), JsonParser.parseString(route)).apply {
            paymentType = "cash"
            tariffConfig = tariff
            rideStartedAt = System.currentTimeMillis()
            fleet.server.orders.add(this)
        })
        // The show request for order 30 is posted only after the app's orders hold an active one.
        fleet.until { App.getComponent().preferences().orders.hasActive() }
        App.getComponent().hiveBus().post(BusWishShowOrder(30))
        idle()
        val meter = Navigation.find("TaximeterRouter")!!.view!!
        seconds(1)
        assertEquals("Eco", text(meter, R.id.tt_short_name))

        // 1.1 km driven: the start and the distance.
        at(41.31, 2)
        seconds(1)
        // 7 222 is the base 5000 plus a 2222 distance charge, the same split the receipt shows at
        // the finish. Amounts are grouped with a space.
        assertEquals(listOf("7 222", "1.1"), listOf(text(meter, R.id.tt_rub), text(meter, R.id.tt_km_route)))

        // Waiting cannot start within the free minute; after it, waiting is paid until it is ended.
        meter.findViewById<View>(R.id.tt_button_idle).performClick()
        // A press inside the free minute starts no waiting and only reports the free time that is
        // left.
        assertEquals(app.getString(R.string.tt_free_time_left, "0:00:58"), ShadowToast.getTextOfLatestToast())
        seconds(60)
        assertEquals(app.getString(R.string.tt_free_time_over), ShadowToast.getTextOfLatestToast())
        meter.findViewById<View>(R.id.tt_button_idle).performClick()
        seconds(60)
        assertEquals(listOf("7 529", "0:00:58"), listOf(text(meter, R.id.tt_rub), text(meter, R.id.tt_idle_time)))
        // Thread.sleep lets 3.1 s of real wall-clock time pass, which idling the looper does not.
        Thread.sleep(3100)
        meter.findViewById<View>(R.id.tt_button_idle).performClick()
        seconds(5)
        assertEquals(listOf("7 567", "0:00:59"), listOf(text(meter, R.id.tt_rub), text(meter, R.id.tt_idle_time)))

        meter.findViewById<View>(R.id.tt_button_finish).performClick()
        idle()
        // Finishing asks for confirmation first; the dialog's positive button confirms it.
        Navigation.find("DialogFinishOrder")!!.view!!.findViewById<View>(R.id.dialog_positive).performClick()
        idle()
        val finish = Navigation.find("OrderFinishRouter")!!.view!!
        // The total is the sum of the receipt rows below: 5000 + 2222 + 58 + 295 = 7575.
        assertEquals("7 575 so’m", text(finish, R.id.tv_view_order_finish_total))
        val receipt = finish.findViewById<LinearLayout>(R.id.ll_view_order_finish_receipt)
        assertEquals(listOf("5 000 so’m", "2 222 so’m", "58 so’m", "295 so’m"),
            (0 until receipt.childCount).map { text(receipt.getChildAt(it), R.id.tv_receipt_summary) })
        finish.findViewById<View>(R.id.btn_view_order_finish).performClick()
        fleet.until { !Navigation.contains("TaximeterRouter") }
        // FleetMethods' Order.finish moves the order from status 4 to 5 and stores the sent cost
        // as a plain string, so the server holds 5 and "7575".
        assertEquals(5 to "7575", fleet.server.orders.single().let { it.status to it.cost })
        assertEquals(app.getString(R.string.view_order_finish_order_finished), text(finish, R.id.tv_view_order_finish_header))
        // Once the order is finished, the same button closes the finish screen.
        finish.findViewById<View>(R.id.btn_view_order_finish).performClick()
        assertFalse(Navigation.contains("OrderFinishRouter"))
    }

    private fun menu(hive: View, item: Int) {
        // Idling before each click runs the queued main-thread work first, so the menu and its
        // items exist when they are clicked.
        idle()
        hive.findViewById<View>(R.id.owm_menu_open).performClick()
        idle()
        hive.findViewById<View>(item).performClick()
    }

    @Test
    fun theHiveTaximeterTakesTheOrderFromThePickupToTheFinish() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        at(41.30, 1)
        fleet.driver.agreementAccepted = false
        fleet.login()
        // With mode 1 the shown order opens TaximeterHiveRouter rather than TaximeterRouter.
        App.getComponent().driverSettings().setTaximeterMode(1)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val route = """[{"stringAddressSearch":"Chorsu","point":{"type":"Point","coordinates":[69.24,41.32]}},
            {"stringAddressSearch":"Airport","point":{"type":"Point","coordinates":[69.28,41.26]}}]"""
        val tariff = mapOf("shortName" to "Eco", "base" to 5000, "perKm" to 2000, "perMinute" to 0, "freeMinutes" to 0, "waitPerMinute" to 0)
        // Status 2 is an accepted order that the driver has not yet reached. Its deadline is 600
        // 000 ms, ten minutes, ahead.
        fleet.server.update(FleetServer.Order(40, 1, 2, 5, emptyList(), JsonParser.parseString(route)).apply {
            tariffConfig = tariff
            statusDeadlineAt = System.currentTimeMillis() + 600_000
            fleet.server.orders.add(this)
        })
        fleet.until { App.getComponent().preferences().orders.hasCurrent() }
        App.getComponent().hiveBus().post(BusWishShowOrder(40))
        idle()
        val hive = Navigation.find("TaximeterHiveRouter")!!.view!!
        assertEquals("Chorsu", text(hive, R.id.owm_address))
        // On the map: the driver to the pickup, then the trip.
        fun View.map(): CommonMapView? = this as? CommonMapView
            ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).map() } }
        fleet.until { hive.map()?.polylines?.size == 2 }
        // The first line runs from the driver at 41.30 to the pickup at 41.32, the second from the
        // pickup to the Airport at 41.26.
        assertEquals(listOf(listOf(41.30, 41.32), listOf(41.32, 41.26)), hive.map()!!.polylines.map { line -> line.points.map { it.latitude } })

        // Without the fleet's agreement accepted the action shows the agreement and goes no further.
        menu(hive, R.id.owm_menu_action)
        // The agreement opens as an ACTION_VIEW activity, and no toast is shown.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        assertNull(ShadowToast.getTextOfLatestToast())
        fleet.driver.agreementAccepted = true
        // A new session auth lets the app's config pick up the accepted flag now set on the
        // server.
        WSSessionAuth.request()
        fleet.until { App.getComponent().getConfig().agreementAccepted }

        // Arrived only near the pickup: 2.2 km away it is refused, at the pickup it is sent.
        menu(hive, R.id.owm_menu_action)
        assertEquals(app.getString(R.string.you_are_so_far), ShadowToast.getTextOfLatestToast())
        // The fix now sits on the pickup itself (41.32, 69.24). The next two actions move the
        // order from 2 to 3 and then from 3 to 4, which are the steps Order.arrived and
        // Order.underway make on the server.
        at(41.32, 2)
        menu(hive, R.id.owm_menu_action)
        fleet.until { App.getComponent().preferences().orders.find(40)!!.status == 3 }
        menu(hive, R.id.owm_menu_action)
        fleet.until { App.getComponent().preferences().orders.find(40)!!.status == 4 }
        seconds(1)
        at(41.33, 3)
        seconds(2)
        assertEquals("Airport", text(hive, R.id.owm_address))
        // With perMinute and waitPerMinute at 0, only the base 5000 and the 2222 distance charge
        // for the 0.01° drive count.
        assertEquals("7222", text(hive, R.id.tv_fragment_taximetr_hive_status_subtitle))

        menu(hive, R.id.owm_menu_action)
        idle()
        Navigation.find("OrderFinishRouter")!!.view!!.findViewById<View>(R.id.btn_view_order_finish).performClick()
        fleet.until { !Navigation.contains("TaximeterHiveRouter") }
        // Order.finish on the server again moves the order from 4 to 5 and stores the cost the app
        // sent.
        assertEquals(5 to "7222", fleet.server.orders.single().let { it.status to it.cost })
    }
}
