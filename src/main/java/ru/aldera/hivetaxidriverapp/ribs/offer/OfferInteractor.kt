/*
 * Drives the offer screen through state flows. The order comes from preferences at creation and
 * from bus updates afterwards, and the card is rebuilt from it. The route arrives as a bus answer
 * to the request sent when the map loads. init() must run first: it registers on the bus, plays
 * the sound and, when the order carries an expiry, fills the offer window and schedules the close.
 * onDestroy unregisters from the bus.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import android.location.Location
import app.driver.prefs.OrderInfo
import com.google.android.gms.maps.model.LatLng
import com.squareup.otto.Subscribe
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.data.network.socket.models.GpsPosition
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressGetRoute
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderAccept
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderDecline
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusResultWSAddressGetRoute
import util.guard.BaseInteractor
import java.util.Locale

/**
 * A new order offered to the driver: its sound, its card from the order the server pushed, its
 * route once the map is ready, and the time it stands. Accept and decline go to the server; the
 * offer closes when the order leaves the offered state or its time runs out.
 */
class OfferInteractor(private val orderId: Long, private val app: AppComponent) : BaseInteractor(), OfferPresenter {

    /**
     * Null when preferences hold no order with this id; the methods below read it with null
     * checks.
     */
    private val order = MutableStateFlow(app.preferences().orders.find(orderId))
    private val state = MutableStateFlow<OfferState?>(null)
    private val routeVisible = MutableStateFlow(false)
    private val route = MutableStateFlow<OfferRouteInfo?>(null)
    /**
     * Completed once in init, and only when there is an expiry; until then mapData() returns null
     * and awaitMapData() suspends.
     */
    private val window = CompletableDeferred<MapData>()

    fun init() {
        app.hiveBus().register(this)
        if (app.settingsStore().offerSound) app.settingsStore().playSound(when {
            // Status 7 is checked before the auto-offer flag, so it wins when both apply.
            order.value?.status == 7 -> "pre_order"
            isAutoOffer() -> "order_offer1"
            else -> "got_new_order"
        })
        val expires = order.value?.offerExpiresAt ?: 0
        if (expires > 0) {
            window.complete(MapData(System.currentTimeMillis(), expires))
            scope().launch {
                // Waits until the expiry time, so an expiry 30 000 ms away closes the offer after
                // 30 s. An expiry already past gives a non-positive delay, which returns at once
                // and closes the offer immediately.
                delay(expires - System.currentTimeMillis())
                close()
            }
        }
    }

    override fun isAutoOffer() = order.value?.autoOffer == true

    override fun isReturnTrip() = order.value?.returnTrip == true

    override fun order(): Flow<OrderInfo?> = order

    override fun offerState(): Flow<OfferState?> = state

    override fun routeInfoVisible(): Flow<Boolean> = routeVisible

    override fun routeInfo(): Flow<OfferRouteInfo?> = route

    override fun mapData(): MapData? = if (window.isCompleted) window.getCompleted() else null

    override suspend fun awaitMapData() = window.await()

    override fun mapType() = map.mapType(app.driverSettings().mapName)

    /** The map providers here need no key. */
    override fun mapKey(): String? = null

    override fun cameraPosition() = app.locationProvider().lastPosition()

    override fun onViewCreated() {
        order.value?.let { state.value = card(it) }
    }

    /** The route: from the driver to the pickup, then along the order's stops. */
    override fun onMapLoaded() {
        val stops = order.value?.route?.mapNotNull { it?.point?.coordinates } ?: return
        val here = app.locationProvider().getLastLocation() ?: return
        // Coordinates are stored longitude first, so it[1] is latitude. The driver's position
        // leads the list, which makes the first leg of the answer the way to the pickup. Stops
        // without coordinates are dropped, and no route or no known location sends nothing.
        WSAddressGetRoute.request(ArrayList(listOf(GpsPosition(here.latitude, here.longitude)) + stops.map { GpsPosition(it[1], it[0]) }))
    }

    override fun onAcceptClick() = WSOrderAccept.request(orderId)

    /** The second accept button takes the order as well. */
    override fun onSecondaryAcceptClick() = onAcceptClick()

    override fun onDeclineClick() = WSOrderDecline.request(orderId)

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        if (event.order.id != orderId) return
        order.value = event.order
        // Status 1 keeps the offer and redraws the card; any other status closes it.
        if (event.order.status != 1) close() else state.value = card(event.order)
    }

    @Subscribe
    fun onBusResultWSAddressGetRoute(event: BusResultWSAddressGetRoute) {
        val legs = event.result ?: return
        // An empty result changes nothing.
        if (legs.isEmpty()) return
        val lines = legs.map { leg -> leg.points.orEmpty().map { LatLng(it[1]!!, it[0]!!) } }
        // The legs after the first make up the trip, and their durations and distances are summed.
        val trip = legs.drop(1)
        val here = app.locationProvider().getLastLocation()
        // Legs of 300 s/2500 m, 600 s/8000 m and 240 s/1500 m give timeToClient "5",
        // distanceToClient "2.5", tripTime "14" and tripDistance "9.5".
        route.value = OfferRouteInfo(
            timeToClient = time(legs[0].duration),
            distanceToClient = km(legs[0].distance),
            tripTime = time(trip.sumOf { it.duration }),
            tripDistance = km(trip.sumOf { it.distance }),
            routeToClient = lines[0],
            tripRoute = lines.drop(1).flatten(),
            addresses = order.value?.route?.map { address ->
                address?.stringAddressSearch to address?.point?.coordinates?.let { LatLng(it[1], it[0]) }
            },
            driverPosition = here?.let { LatLng(it.latitude, it.longitude) },
        )
        // Set after route, so a collector that sees it become visible finds the route already
        // filled.
        routeVisible.value = true
    }

    fun close() {
        // Does nothing when no router is attached.
        router?.close()
    }

    override fun onDestroy() {
        app.hiveBus().unregister(this)
        super.onDestroy()
    }

    private fun card(order: OrderInfo): OfferState {
        // A stop without an address shows as an empty string and keeps its place.
        val stops = order.route.orEmpty().map { it?.stringAddressSearch ?: "" }
        val pickup = order.route?.firstOrNull()?.point?.coordinates
        val here = app.locationProvider().getLastLocation()
        val toPickup = if (pickup != null && here != null) {
            val metres = FloatArray(1)
            // Straight-line distance to the first stop, not along roads; null when either point is
            // unknown.
            Location.distanceBetween(here.latitude, here.longitude, pickup[1], pickup[0], metres)
            km(metres[0].toDouble())
        } else null
        return OfferState(
            eta = null,
            distance = order.distance?.let { String.format(Locale.US, "%.1f", it) },
            pickupDistance = toPickup,
            paymentType = when (order.paymentType) {
                "cash" -> 1
                "card" -> 2
                "cashless" -> 3
                else -> 0
            },
            addresses = stops,
            dividerVisible = stops.size > 1,
            price = order.cost?.let { "$it so’m" },
            manyAddresses = stops.size > 1,
            header = null,
            bonuses = null,
            note = null,
            comment = order.comment,
        )
    }

    /**
     * Converts metres to km with one decimal, so 1234 gives "1.2".
     */
    private fun km(metres: Double) = String.format(Locale.US, "%.1f", metres / 1000)

    /** Minutes, or hours and minutes as "H:MM" from an hour on. */
    private fun time(seconds: Long): String {
        // Seconds round up to whole minutes: 61 s gives "2", and 3700 s gives 62 minutes, shown as
        // "1:02".
        val minutes = (seconds + 59) / 60
        return if (minutes < 60) minutes.toString() else String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60)
    }
}
