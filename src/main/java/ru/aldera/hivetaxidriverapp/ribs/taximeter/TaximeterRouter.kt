/*
 * Wires the taximeter screen for one order. The builder records an order id, which stays -1 if
 * orderId is never called. The interactor serves as the screen's presenter, and the router
 * inflates its binding into the parent. init must run after construction: it registers on the bus,
 * starts the ride link and, if the order is stored, starts its taximeter. Bus updates for this
 * order are re-emitted as the id on a replaying flow and may close the screen. onDestroy
 * unregisters from the bus and stops the link.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import app.main.MainComponentImpl
import app.rib.RibComponent
import com.squareup.otto.Subscribe
import databinding.TaximeterBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import logic.RideLink
import logic.TaximeterPresenter
import model.ConnectionState
import rib.Router
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.taximeter.TaximeterRegistry
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter
import ticker.Ticker
import util.guard.BaseInteractor
import uz.onlinetaxi.driver.R

/**
 * The taximeter of an order underway.
 */
class TaximeterRouter(component: TaximeterComponent) : Router<TaximeterInteractor, TaximeterComponent>(component) {
    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) =
        TaximeterView(TaximeterBinding.inflate(LayoutInflater.from(parent.context), parent), interactor(), parent.context)
}

class TaximeterComponent(private val interactor: TaximeterInteractor) : RibComponent<TaximeterInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent, private val parent: MainComponentImpl) {
        /**
         * Stays -1 unless orderId is called before build.
         */
        private var orderId: Long = -1L

        fun orderId(orderId: Long) = apply { this.orderId = orderId }

        fun build() = TaximeterComponent(TaximeterInteractor(orderId, app, parent))
    }
}

/**
 * Runs the order's taximeter while the ride goes and answers its screen: the connection, a tick a
 * second, the order's changes and chat. The screen closes when the order is no longer underway.
 */
class TaximeterInteractor(private val orderId: Long, private val app: AppComponent, private val parent: MainComponentImpl) :
    BaseInteractor(), TaximeterPresenter {

    /**
     * With replay = 1, a collector that subscribes later still gets the latest id. The id is
     * emitted at once, so the first collector starts with it. The spare buffer lets tryEmit
     * succeed while a collector lags, until nine values are waiting.
     */
    private val order = MutableSharedFlow<Long?>(replay = 1, extraBufferCapacity = 8).apply { tryEmit(orderId) }
    private val link = RideLink(app, parent, orderId)
    /**
     * Limits the free-time notice to one per interactor.
     */
    private var freeTimeTold = false

    fun init() {
        app.hiveBus().register(this)
        link.start()
        // Nothing starts if the order is not stored yet. onTaximeterDataReady repeats the same
        // start for whatever id it is given.
        app.preferences().orders.find(orderId)?.let { TaximeterRegistry.getInstance().start(it, app.locationProvider()) }
    }

    override fun getOrderId() = orderId

    /** The order can be metered: its taximeter runs. */
    override fun onTaximeterDataReady(orderId: Long) {
        // Uses the id passed in, which is not checked against this screen's order.
        app.preferences().orders.find(orderId)?.let { TaximeterRegistry.getInstance().start(it, app.locationProvider()) }
    }

    override fun isChatEnabled() = link.isChatEnabled()

    override fun openChat() = link.openChat()

    override fun onBackClicked() {
        router?.close()
    }

    override fun onPhoneClicked() {
        // No call is made when the order or its phone number is missing.
        app.preferences().orders.find(orderId)?.clientPhone?.let { CallsRouter.callNumber(it) }
    }

    override fun connectionStateFlow(): Flow<ConnectionState> = link.connection

    override fun tickFlow(): Flow<Unit> = Ticker.ticks()

    override fun orderFlow(): Flow<Long?> = order

    /** The fleet offers no early release here. */
    override fun exemptStateFlow(): Flow<Boolean?> = flowOf(null)

    override fun unreadMessagesFlow(): Flow<Boolean> = link.unread

    override fun onExemptClicked() = Unit

    /** Another order waiting for the driver: its screen. */
    override fun openOrder(orderId: Long) {
        // An id of 0 opens nothing.
        if (orderId == 0L) return
        // The new screen's interactor is initialised in the open callback. The cast is needed
        // because the callback does not give the concrete type.
        Navigation.open(OrderWorkRouter(parent.orderWorkBuilder().orderId(orderId).build())) {
            (it as ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkInteractor).init()
        }
    }

    /** The menu is the order's details. */
    override fun openMenu() = Navigation.open(OrderInfoRouter(parent.orderInfoBuilder().orderId(orderId).build()))

    override fun showFreeTime(freeTime: Long) = link.showFreeTime(freeTime)

    override fun onOrderNotFound() {
        router?.close()
    }

    override fun onTariffChanged(orderId: Long, tariffChange: Boolean) = refresh()

    /** Closes the taximeter once the order is no longer underway. */
    override fun refresh() {
        // A missing order gives a null status, which also differs from 4, so the screen closes in
        // that case too.
        if (app.preferences().orders.find(orderId)?.status != 4) router?.close()
    }

    /** Told once: waiting can be paid from now on. */
    override fun onFreeTimeEnded() {
        if (freeTimeTold) return
        freeTimeTold = true
        Toast.makeText(app.context, R.string.tt_free_time_over, Toast.LENGTH_LONG).show()
    }

    override fun isActionEnabled() = false

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        // Updates for other orders are ignored.
        if (event.order.id != orderId) return
        // Re-emits the same id so collectors reload the order. Unlike a StateFlow, a shared flow
        // delivers a value equal to the previous one.
        order.tryEmit(orderId)
        // Status 5 or 6 calls refresh, which then closes the screen because neither is 4.
        if (event.order.status == 5 || event.order.status == 6) refresh()
    }

    override fun onDestroy() {
        // Unregistering keeps bus events from reaching this interactor after it is destroyed.
        app.hiveBus().unregister(this)
        link.stop()
        super.onDestroy()
    }
}
