/*
 * Robolectric tests of the order screens: address validation, route editing, order info and
 * offers, all run against Fleet's server. orderWork() sets a known GPS fix and two server
 * addresses, logs in, and pushes order 9 with a two-stop route. It waits until preferences hold
 * that order as current, then opens its work screen. checkAddress() and offer() build on this
 * state or on new offers. Assertions read the server's orders through route() and status(), so
 * each check confirms the app sent its change rather than only redrawing a screen.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.Fleet
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuth
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrder
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import app.main.MainInteractor
import settings.SettingsStore
import standin.server.FleetServer
import uz.onlinetaxi.driver.R

@RunWith(RobolectricTestRunner::class)
class OrderScreensTest {
    private val fleet = Fleet()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = fleet.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads the single server order's route as its stringAddressSearch values; single() throws
     * when the server holds no order or more than one.
     */
    private fun route() = fleet.server.orders.single().route.asJsonArray.map { it.asJsonObject["stringAddressSearch"].asString }

    /** Logs in at a known position with an order of two stops on its way, shown on its screen. */
    private fun orderWork(): View {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The last known fix is latitude 41.31, longitude 69.24. Server addresses list longitude
        // first, as GeoJSON coordinates do, so Amir Temur 1 sits exactly at the fix.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.31; longitude = 69.24; time = 1 })
        fleet.server.addresses.add("Amir Temur 1" to doubleArrayOf(69.24, 41.31))
        fleet.server.addresses.add("Chorsu" to doubleArrayOf(69.23, 41.32))
        fleet.login()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val route = """[{"stringAddressSearch":"Chorsu"},{"stringAddressSearch":"Airport"}]"""
        // Order 9 is stored on the server with status 2 and also pushed, so the app learns of it
        // over the socket while route() reads the same route back.
        fleet.server.orders.add(FleetServer.Order(9, 1, 2, 5, emptyList(), JsonParser.parseString(route)))
        fleet.server.push(1, "Order.updated", mapOf("id" to 9, "status" to 2, "route" to JsonParser.parseString(route)))
        // BusWishShowOrder is posted only once the order is current in preferences, so the work
        // screen has an order to show.
        fleet.until { App.getComponent().preferences().orders.hasCurrent() }
        App.getComponent().hiveBus().post(BusWishShowOrder(9))
        idle()
        return Navigation.find("OrderWorkRouter")!!.view!!
    }

    /**
     * Scans only the screen's direct children and returns the first Button whose text equals the
     * string resource; first throws when none matches.
     */
    private fun button(screen: View, text: Int) = (0 until (screen as ViewGroup).childCount).map { screen.getChildAt(it) }
        .first { it is Button && it.text == app.getString(text) }

    private fun checkAddress(work: View = orderWork(), nearest: String = "Amir Temur 1"): View {
        button(work, R.string.order_check_address).performClick()
        // Waits until the validation screen's first button shows the expected nearest address,
        // which also covers the time the screen takes to open.
        fleet.until { Navigation.find("ValidateAddressRouter")?.view?.findViewById<TextView>(R.id.button_validate_order0)?.text == nearest }
        return Navigation.find("ValidateAddressRouter")!!.view!!
    }

    @Test
    fun theNearestAddressIsAddedToTheRouteOrReplacesItsEnd() {
        val work = orderWork()
        // Adding the nearest address appends it after the two existing stops.
        checkAddress(work).findViewById<View>(R.id.button_add_address).performClick()
        fleet.until { !Navigation.contains("ValidateAddressRouter") }
        assertEquals(listOf("Chorsu", "Airport", "Amir Temur 1"), route())

        idle()
        // Choosing the nearest address as destination replaces the last stop, which is already
        // Amir Temur 1, so the route is expected unchanged.
        checkAddress(work).findViewById<View>(R.id.button_validate_order0).performClick()
        fleet.until { route() == listOf("Chorsu", "Airport", "Amir Temur 1") && !Navigation.contains("ValidateAddressRouter") }

        // A fleet that does not allow route editing: no add, but the destination is still replaced.
        fleet.server.routeEditAllowed = false
        // Re-authenticating reloads the config, and the test waits until the client's
        // routeEditAllowed is false.
        WSSessionAuth.request()
        fleet.until { !App.getComponent().getConfig().routeEditAllowed }
        idle()
        // Railway station is inserted first at the same coordinates as the fix, so it becomes the
        // expected nearest address. The add button is hidden, but replacing the last stop still
        // works.
        fleet.server.addresses.add(0, "Railway station" to doubleArrayOf(69.24, 41.31))
        val check = checkAddress(work, "Railway station")
        assertFalse(check.findViewById<View>(R.id.button_add_address).isShown)
        check.findViewById<View>(R.id.button_validate_order0).performClick()
        fleet.until { route() == listOf("Chorsu", "Airport", "Railway station") && !Navigation.contains("ValidateAddressRouter") }
    }

    @Test
    fun theRouteEditorRemovesAndSendsOnBackOrClosesUnchanged() {
        checkAddress().findViewById<View>(R.id.button_edit_address_order).performClick()
        idle()
        val list = Navigation.find("EditAddressListRouter")!!.view!!.findViewById<RecyclerView>(R.id.rv_edit_address_list)
        // Measuring and laying the list out by hand gives the RecyclerView a size; without one it
        // binds no item views, and findViewHolderForAdapterPosition below would find nothing.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals(2, list.adapter!!.itemCount)
        // Navigation.back returns true when it handled the press; closing the editor without
        // changes leaves the server route as it was.
        assertTrue(Navigation.back())
        assertFalse(Navigation.contains("EditAddressListRouter"))
        assertEquals(listOf("Chorsu", "Airport"), route())

        idle()
        Navigation.find("ValidateAddressRouter")!!.view!!.findViewById<View>(R.id.button_edit_address_order).performClick()
        idle()
        val again = Navigation.find("EditAddressListRouter")!!.view!!.findViewById<RecyclerView>(R.id.rv_edit_address_list)
        again.measure(0, 0); again.layout(0, 0, 1000, 1000)
        // Removing the first stop and going back sends the shortened route, so only Airport is
        // left on the server.
        again.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_edit_address_remove).performClick()
        assertTrue(Navigation.back())
        fleet.until { route() == listOf("Airport") }
        assertFalse(Navigation.contains("EditAddressListRouter"))
    }

    @Test
    fun orderInfoListsTheRouteWithThePickupNameAndBackCloses() {
        orderWork()
        // The stored order's pickupName is expected to replace the first route address in the info
        // list.
        App.getComponent().preferences().orders.find(9)!!.pickupName = "Railway station"
        Robolectric.buildActivity(MainActivity::class.java).setup()
            .newIntent(android.content.Intent(MainInteractor.ACTION_SHOW_INFO_ORDER).putExtra("orderId", 9L))
        idle()
        val rows = Navigation.find("OrderInfoRouter")!!.view!!.findViewById<LinearLayout>(R.id.order_info_address_list)
        assertEquals(listOf("Railway station", "Airport"), (0 until rows.childCount)
            .map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_order_info_address).text.toString() })
        assertTrue(Navigation.back())
        assertFalse(Navigation.contains("OrderInfoRouter"))
    }

    /**
     * Offers an order with status 1, a cost, distance, payment type, comment and two stops with
     * GeoJSON points, expiring expiresIn milliseconds from now, then waits for the screen tagged
     * TagOffer.
     */
    private fun offer(id: Long, auto: Boolean = false, expiresIn: Long = 60_000): View {
        val route = """[{"stringAddressSearch":"Chorsu","point":{"type":"Point","coordinates":[69.23,41.32]}},
            {"stringAddressSearch":"Airport","point":{"type":"Point","coordinates":[69.28,41.26]}}]"""
        fleet.server.offer(FleetServer.Order(id, 1, 1, 5, emptyList(), JsonParser.parseString(route)).apply {
            cost = "25000"
            distance = 7.5
            paymentType = "cash"
            comment = "Two bags"
            autoOffer = auto
            offerExpiresAt = System.currentTimeMillis() + expiresIn
        })
        fleet.until { Navigation.contains("TagOffer") }
        idle()
        return Navigation.find("TagOffer")!!.view!!
    }

    private fun status(id: Long) = fleet.server.orders.first { it.id == id }.status

    @Test
    fun anOfferShowsTheOrderAndItsRouteAndAcceptTakesIt() {
        orderWork()
        // Removing order 9 from the server leaves status() only the offered orders to search.
        fleet.server.orders.clear()
        val offer = offer(20)
        assertEquals(app.getString(R.string.order_confirm), offer.findViewById<TextView>(R.id.tv_offer_title).text)
        // Distance 7.5 is shown with a km suffix, and cost 25000 with the so’m suffix.
        assertEquals("7.5 km", offer.findViewById<TextView>(R.id.tv_offer_distance).text)
        assertEquals("25000 so’m", offer.findViewById<TextView>(R.id.tv_offer_price).text)
        assertEquals("Two bags", offer.findViewById<TextView>(R.id.tv_offer_comment).text)
        val stops = offer.findViewById<RecyclerView>(R.id.rv_offer_addresses).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        assertEquals(2, stops.adapter!!.itemCount)
        // The route block is filled in asynchronously, so the test waits for it to become visible
        // before reading it.
        fleet.until { offer.findViewById<View>(R.id.ll_offer_route_info).visibility == View.VISIBLE }
        // Straight legs at 30 km/h: 1.4 km to the client, then 7.9 km.
        assertEquals(listOf("1.4 km", "3 min", "7.9 km", "16 min", "1.4 km"), listOf(R.id.tv_offer_distance_to_client,
            R.id.tv_offer_time_to_client, R.id.tv_offer_trip_distance, R.id.tv_offer_trip_time, R.id.tv_offer_pickup_distance)
            .map { offer.findViewById<TextView>(it).text.toString() })
        // Accepting is expected to close the offer and leave order 20 at status 2 on the server.
        offer.findViewById<View>(R.id.btn_offer_accept).performClick()
        fleet.until { !Navigation.contains("TagOffer") }
        assertEquals(2, status(20))
    }

    @Test
    fun anOfferSoundsIsDeclinedOrRunsOutAndAnAutoOfferCannotBeDeclined() {
        orderWork()
        fleet.server.orders.clear()
        val played = mutableListOf<DataSource>()
        // Records every data source the shadow media player is asked to load and answers with
        // empty media info, so playback does not fail.
        ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo() }
        // The second available sound is stored under both sound keys, so the played list can be
        // compared with exactly one expected entry.
        val chosen = App.getComponent().settingsStore().available()[1]
        val sounds = app.getSharedPreferences(SettingsStore.PREFS, 0)
        sounds.edit().putString("got_new_order", chosen.toString()).putString("order_offer1", chosen.toString()).commit()
        offer(21).findViewById<View>(R.id.btn_offer_decline).performClick()
        assertEquals(listOf(DataSource.toDataSource(app, chosen)), played)
        fleet.until { !Navigation.contains("TagOffer") }
        // Declining is expected to leave order 21 at status 6 on the server.
        assertEquals(6, status(21))

        // With the offer sound turned off, the auto offer plays nothing and the list stays at one
        // entry.
        sounds.edit().putBoolean(SettingsStore.OFFER_SOUND, false).commit()
        val auto = offer(22, auto = true, expiresIn = 1500)
        assertEquals(1, played.size)
        assertEquals(app.getString(R.string.dialog_auto_offer_autooffer), auto.findViewById<TextView>(R.id.tv_offer_title).text)
        assertEquals(View.GONE, auto.findViewById<View>(R.id.btn_offer_decline).visibility)
        // Two seconds pass the 1.5 s expiry, so the offer closes by itself and the order stays at
        // status 1.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertFalse(Navigation.contains("TagOffer"))
        assertEquals(1, status(22))
    }
}
