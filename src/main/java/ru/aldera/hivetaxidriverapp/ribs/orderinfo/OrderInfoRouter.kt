package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import android.view.ViewGroup
import app.driver.prefs.AppPreferences
import app.driver.prefs.OrderInfo
import app.rib.RibComponent
import rib.Router
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.common.views.PlainScreen
import uz.onlinetaxi.driver.R
import util.guard.BaseInteractor

/**
 * An order's details: its number, status and route.
 */
class OrderInfoRouter(component: OrderInfoComponent) : Router<OrderInfoInteractor, OrderInfoComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) = PlainScreen(parent.context) {
        val order = interactor().order()
        title(context.getString(R.string.order_title, interactor().orderId))
        if (order == null) return@PlainScreen line(context.getString(R.string.order_not_found))
        line(context.resources.getStringArray(R.array.order_statuses)[order.status])
        order.route?.forEach { line(it.stringAddressSearch ?: "") }
        button(context.getString(R.string.close)) { close() }
    }
}

class OrderInfoComponent(private val interactor: OrderInfoInteractor) : RibComponent<OrderInfoInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent) {
        private var orderId = -1L

        fun orderId(orderId: Long) = apply { this.orderId = orderId }

        fun build() = OrderInfoComponent(OrderInfoInteractor(orderId, app.preferences()))
    }
}

class OrderInfoInteractor(val orderId: Long, private val preferences: AppPreferences) : BaseInteractor() {
    fun init() = Unit

    fun order(): OrderInfo? = preferences.orders.find(orderId)
}
