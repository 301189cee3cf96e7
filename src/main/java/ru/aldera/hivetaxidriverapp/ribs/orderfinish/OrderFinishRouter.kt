/*
 * Shows the finish sheet as a screen whose view binds to this interactor. open builds the sheet
 * for an order id and then calls init on the interactor so that bus updates arrive.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import android.view.LayoutInflater
import android.view.ViewGroup
import app.rib.RibComponent
import databinding.OrderFinishBinding
import rib.Router
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.AppComponent

/**
 * The sheet at the end of a ride; back leaves it to its buttons.
 */
class OrderFinishRouter(component: OrderFinishComponent) : Router<OrderFinishInteractor, OrderFinishComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) =
        OrderFinishView(OrderFinishBinding.inflate(LayoutInflater.from(parent.context), parent), interactor(), parent.context)

    /**
     * Back is always consumed, so only the sheet's own buttons leave it.
     */
    override fun handleBack() = true

    companion object {
        /**
         * The callback receives the new interactor and must init it, or the finished state never
         * arrives.
         */
        fun open(app: AppComponent, orderId: Long) =
            Navigation.open(OrderFinishRouter(OrderFinishComponent.Builder(app).orderId(orderId).build())) { (it as OrderFinishInteractor).init() }
    }
}

class OrderFinishComponent(private val interactor: OrderFinishInteractor) : RibComponent<OrderFinishInteractor> {
    override fun interactor() = interactor

    class Builder(private val app: AppComponent) {
        /**
         * Stays -1 unless orderId is called before build.
         */
        private var orderId = -1L

        fun orderId(orderId: Long) = apply { this.orderId = orderId }

        fun build() = OrderFinishComponent(OrderFinishInteractor(orderId, app))
    }
}
