/*
 * Wires the hive taximeter screen for one order. The builder records an order id, which is -1 if
 * unset. The interactor acts as the screen's presenter, and the router inflates its binding into
 * the parent. init must run after construction: it registers on the bus, starts the ride link, and
 * starts the taximeter only for a stored order with status 4. A bus update that moves this order
 * to status 5 or 6 closes the screen. onDestroy unregisters from the bus and stops the link.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import app.main.MainComponentImpl
import app.rib.RibComponent
import bindings.TaximeterHiveBinding
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import model.ConnectionState
import logic.RideLink
import map.mapType
import navi.NaviChoiceClickListener
import rib.Router
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderCancel
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.taximeter.TaximeterRegistry
import ru.aldera.hivetaxidriverapp.domain.taximeter.TaximeterState
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishRouter
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter
import taximeterhive.TaximeterHivePresenter
import ticker.Ticker
import util.guard.BaseInteractor
import uz.onlinetaxi.driver.R

/**
 * The hive taximeter: the order from the way to the pickup to the end of the ride, on a map.
 */
class TaximeterHiveRouter(component: TaximeterHiveComponent) : Router<TaximeterHiveInteractor, TaximeterHiveComponent>(component) {
    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) =
        TaximeterHiveView(TaximeterHiveBinding.inflate(LayoutInflater.from(parent.context), parent), interactor(), parent.context)

    override fun handleBack(): Boolean {
        (view as? TaximeterHiveView)?.handleBackPress() ?: close()
        return true
    }
}

class TaximeterHiveComponent(private val interactor: TaximeterHiveInteractor) : RibComponent<TaximeterHiveInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent, private val parent: MainComponentImpl) {
        /**
         * Stays -1 until orderId is called.
         */
        private var orderId: Long = -1L

        fun orderId(orderId: Long) = apply { this.orderId = orderId }

        fun build() = TaximeterHiveComponent(TaximeterHiveInteractor(orderId, app, parent))
    }
}

/**
 * Answers the hive taximeter screen: the connection, a tick a second, the camera on the driver,
 * chat, the navigator, cancelling, and the end of the ride (its taximeter stops and the finish
 * sheet opens). The fare is confirmed with the finish itself, and the fleet offers no early
 * release, delay report or separate agreement here.
 */
class TaximeterHiveInteractor(private val orderId: Long, private val app: AppComponent, private val parent: MainComponentImpl) :
    BaseInteractor(), TaximeterHivePresenter {

    private val link = RideLink(app, parent, orderId)

    fun init() {
        app.hiveBus().register(this)
        link.start()
        // Unlike the plain taximeter, the start is limited to status 4, so an order in any other
        // status is not metered by init.
        app.preferences().orders.find(orderId)?.takeIf { it.status == 4 }?.let { TaximeterRegistry.getInstance().start(it, app.locationProvider()) }
    }

    override fun getOrderId() = orderId

    override fun onOrderMissing() {
        router?.close()
    }

    override fun confirmTariff(orderId: Long, state: TaximeterState) = Unit

    override fun onBack() {
        router?.close()
    }

    /**
     * Reads the location provider once per tick rather than on each fix. The camera gets one
     * position per tick, which may be null.
     */
    override fun getCameraPositionFlow(): Flow<map.CameraPosition?> = Ticker.ticks().map { app.locationProvider().lastPosition() }

    /**
     * Reads the socket's connected flag each time it is asked.
     */
    override fun isNetworkUnavailable() = !app.network().socket.connected

    override fun isAgreementAccepted() = app.getConfig().agreementAccepted

    override fun showAgreement() {
        // Nothing opens without an activity in front.
        val activity = Navigation.currentActivity() ?: return
        // Opens the oferta_url string resource with ACTION_VIEW.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.oferta_url))))
    }

    override fun pay(orderId: Long, addBufferCounts: Boolean) {
        // Opens the finish screen for the id given, which is not checked against this screen's
        // order.
        OrderFinishRouter.open(app, orderId)
    }

    override fun onRideStopped() {
        // With no stored order, nothing stops.
        app.preferences().orders.find(orderId)?.let { TaximeterRegistry.getInstance().stop(it) }
    }

    override fun cancelOrder() = WSOrderCancel.request(orderId)

    override fun isChatEnabled() = link.isChatEnabled()

    override fun openChat() = link.openChat()

    /** To the pickup before the ride, to the last stop during it. */
    override fun openNavigator() {
        val order = app.preferences().orders.find(orderId) ?: return
        // Points without a location are dropped before choosing a target. If none are left, the
        // navigator does not open.
        val points = order.points.mapNotNull { it.getLocation() }
        // For points A, B and C, status 4 goes to C, and any other status goes to A.
        val target = (if (order.status == 4) points.lastOrNull() else points.firstOrNull()) ?: return
        // The return inside the argument list exits early when no activity is in front.
        NaviChoiceClickListener.navigate(Navigation.currentActivity() ?: return, target.latitude, target.longitude)
    }

    override fun getMapType() = mapType(app.driverSettings().mapName)

    /** The map providers here need no key. */
    override fun getMapSettings(): String? = null

    override fun getExemptStateFlow(): Flow<Boolean?> = flowOf(null)

    override fun getConnectionStateFlow(): Flow<ConnectionState> = link.connection

    override fun getTimerFlow(): Flow<Unit> = Ticker.ticks()

    override fun getTariffConfirmationFlow(): Flow<Any?> = emptyFlow()

    override fun getNewMessagesFlow(): Flow<Boolean> = link.unread

    override fun onDelay() = Unit

    override fun getComponentBuilder() = parent

    override fun exempt() = Unit

    override fun hideNavigation() {
        router?.close()
    }

    override fun onFreeIdleTime(freeTime: Long) = link.showFreeTime(freeTime)

    override fun showOrderDetails() = Navigation.open(OrderInfoRouter(parent.orderInfoBuilder().orderId(orderId).build()))

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        // status in 5..6 matches only 5 and 6. Unlike the plain taximeter, this closes the screen
        // directly without reading the stored order.
        if (event.order.id == orderId && event.order.status in 5..6) router?.close()
    }

    override fun onDestroy() {
        // Unregistering keeps bus events from reaching this interactor after it is destroyed.
        app.hiveBus().unregister(this)
        link.stop()
        super.onDestroy()
    }
}
