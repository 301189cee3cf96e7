/*
 * A fixed screen for an order waiting for payment: a title carrying the order id, then one line of
 * text. The interactor only holds that id. Nothing here listens for updates or refreshes the
 * screen, so the text is set when the view is created.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderpaymentwaiting

import android.view.ViewGroup
import app.rib.RibComponent
import rib.Router
import ru.aldera.hivetaxidriverapp.common.views.PlainScreen
import uz.onlinetaxi.driver.R
import util.guard.BaseInteractor

/**
 * The order is finished and waits for the passenger's payment.
 */
class OrderPaymentWaitingRouter(component: OrderPaymentWaitingComponent) :
    Router<OrderPaymentWaitingInteractor, OrderPaymentWaitingComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) = PlainScreen(parent.context) {
        title(context.getString(R.string.order_title, interactor().orderId))
        line(context.getString(R.string.order_payment_waiting))
    }
}

class OrderPaymentWaitingComponent(private val interactor: OrderPaymentWaitingInteractor) :
    RibComponent<OrderPaymentWaitingInteractor> {
    override fun interactor() = interactor

    class Builder {
        /**
         * Stays -1 unless orderId is called, and the title then shows -1.
         */
        private var orderId = -1L

        fun orderId(orderId: Long) = apply { this.orderId = orderId }

        fun build() = OrderPaymentWaitingComponent(OrderPaymentWaitingInteractor(orderId))
    }
}

class OrderPaymentWaitingInteractor(val orderId: Long) : BaseInteractor() {
    fun init() = Unit
}
