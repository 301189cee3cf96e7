/*
 * Lists the stored orders of one group as tappable rows, each showing its id and a status name. A
 * tap posts a show-order request on the bus rather than navigating from here. The builder's
 * idState picks the group and defaults to 1.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import android.view.ViewGroup
import app.driver.prefs.AppPreferences
import app.rib.RibComponent
import rib.Router
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.common.views.PlainScreen
import ru.aldera.hivetaxidriverapp.domain.bus.BusWishShowOrder
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import uz.onlinetaxi.driver.R
import util.guard.BaseInteractor

/**
 * The list of the driver's orders of one state: 1, new orders and pre-orders; 3, the orders taken.
 * A row opens its order.
 */
class OrdersRouter(component: OrdersComponent) : Router<OrdersInteractor, OrdersComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) = PlainScreen(parent.context) {
        // Indexed by the status number itself, so the array needs an entry for every status that
        // can pass the filter.
        val statuses = context.resources.getStringArray(R.array.order_statuses)
        title(context.getString(R.string.orders_title))
        interactor().orders().forEach { order ->
            line(context.getString(R.string.order_row, order.id, statuses[order.status])) { interactor().showOrder(order.id) }
        }
    }
}

class OrdersComponent(private val interactor: OrdersInteractor) : RibComponent<OrdersInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent) {
        private var idState = 1

        fun idState(idState: Int) = apply { this.idState = idState }

        fun build() = OrdersComponent(OrdersInteractor(idState, app.preferences(), app.hiveBus()))
    }
}

class OrdersInteractor(private val idState: Int, private val preferences: AppPreferences, private val bus: HiveBus) :
    BaseInteractor() {

    fun init() = Unit

    fun orders() = preferences.orders.all().filter {
        // Group 3 keeps statuses 2, 3, 4 and 8, and any other idState keeps 1 and 7. With idState
        // 1, orders in statuses 1, 3 and 7 give two rows.
        if (idState == 3) it.status in listOf(2, 3, 4, 8) else it.status == 1 || it.status == 7
    }

    /**
     * Only posts the order id; this screen does not change itself.
     */
    fun showOrder(orderId: Long) = bus.post(BusWishShowOrder(orderId))
}
