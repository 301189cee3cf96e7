/*
 * Shows an order in the order details view, with this interactor as its presenter. The interactor
 * hands out the order id, reads the stored order anew on each order() call and closes the router
 * on back. init does nothing and no bus is involved.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import app.driver.prefs.AppPreferences
import app.driver.prefs.OrderInfo
import app.rib.RibComponent
import rib.Router
import ru.aldera.hivetaxidriverapp.AppComponent
import databinding.OrderDetailsBinding
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsView
import util.guard.BaseInteractor
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsPresenter

/**
 * An order's details: its route, in the order details view.
 */
class OrderInfoRouter(component: OrderInfoComponent) : Router<OrderInfoInteractor, OrderInfoComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) =
        OrderDetailsView(OrderDetailsBinding.inflate(LayoutInflater.from(parent.context), parent), interactor(), parent.context)
}

class OrderInfoComponent(private val interactor: OrderInfoInteractor) : RibComponent<OrderInfoInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent) {
        /**
         * Stays -1 unless orderId is called before build.
         */
        private var orderId = -1L

        fun orderId(orderId: Long) = apply { this.orderId = orderId }

        /**
         * The interactor gets only the preferences, which it searches by id on each lookup.
         */
        fun build() = OrderInfoComponent(OrderInfoInteractor(orderId, app.preferences()))
    }
}

class OrderInfoInteractor(val orderId: Long, private val preferences: AppPreferences) : BaseInteractor(), OrderDetailsPresenter {
    fun init() = Unit

    override fun orderId() = orderId

    override fun onBack() {
        router?.close()
    }

    /**
     * Null when no stored order has this id.
     */
    fun order(): OrderInfo? = preferences.orders.find(orderId)
}
