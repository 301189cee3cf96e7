/*
 * Shows one order in progress, read from the stored order each time the screen is built: its
 * status name, its route addresses and a button for the next step, which is sent as a socket
 * request. After init the interactor listens on the bus and calls onChanged for updates of this
 * order, and the router points onChanged at the screen's refresh. Checking the address opens a
 * separate screen, built from the parent component with the same order id.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.view.ViewGroup
import app.driver.prefs.AppPreferences
import app.driver.prefs.OrderInfo
import app.main.MainComponentImpl
import app.rib.RibComponent
import com.squareup.otto.Subscribe
import rib.Router
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.PlainScreen
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderArrived
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderUnderway
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressRouter
import uz.onlinetaxi.driver.R
import util.guard.BaseInteractor
import validateaddressrib.ValidateAddressInteractor

/**
 * The order being worked on: its route and status, with the next step: arrived at the pickup,
 * then the passenger on board; the route can be checked against the nearest address and changed.
 */
class OrderWorkRouter(component: OrderWorkComponent) : Router<OrderWorkInteractor, OrderWorkComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) = PlainScreen(parent.context) {
        val order = interactor().order()
        title(context.getString(R.string.order_title, interactor().orderId))
        // A missing order gives just the title and a not-found line, with no buttons.
        if (order == null) return@PlainScreen line(context.getString(R.string.order_not_found))
        // The status number indexes the status name array directly.
        line(context.resources.getStringArray(R.array.order_statuses)[order.status])
        // A null address prints as an empty line, and a null route adds no lines.
        order.route?.forEach { line(it.stringAddressSearch ?: "") }
        // Status 2 offers the arrived step and status 3 the underway step. In any other status
        // only the address check is shown.
        when (order.status) {
            2 -> button(context.getString(R.string.order_arrived)) { WSOrderArrived.request(order.id) }
            3 -> button(context.getString(R.string.order_underway)) { WSOrderUnderway.request(order.id) }
        }
        button(context.getString(R.string.order_check_address)) { interactor().validateAddress() }
    }.also { screen -> interactor().onChanged = { screen.refresh() } }
}

class OrderWorkComponent(private val interactor: OrderWorkInteractor) : RibComponent<OrderWorkInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent, private val parent: MainComponentImpl) {
        private var orderId = -1L

        fun orderId(orderId: Long) = apply { this.orderId = orderId }

        fun build() = OrderWorkComponent(OrderWorkInteractor(orderId, app.preferences(), app.hiveBus(), parent))
    }
}

class OrderWorkInteractor(
    val orderId: Long,
    private val preferences: AppPreferences,
    private val bus: HiveBus,
    private val parent: MainComponentImpl,
) :
    BaseInteractor() {

    /**
     * Null until the view is created, so updates that arrive earlier are dropped.
     */
    var onChanged: (() -> Unit)? = null

    /**
     * Must be called for updates to arrive; onDestroy unregisters.
     */
    fun init() = bus.register(this)

    fun order(): OrderInfo? = preferences.orders.find(orderId)

    fun validateAddress() {
        Navigation.open(ValidateAddressRouter(parent.validateAddressBuilder().orderId(orderId).build())) {
            (it as ValidateAddressInteractor).init()
        }
    }

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        // Only the event's order id is compared, and its other data is not used here.
        if (event.order.id == orderId) onChanged?.invoke()
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }
}
