/*
 * Declares the builders of the order screens that the main component must supply: the orders list,
 * order info, order work and payment waiting. MainComponentImpl gives the first two the app
 * component and gives order work the main component as its parent.
 */
package app.orders

import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoComponent
import ru.aldera.hivetaxidriverapp.ribs.orderpaymentwaiting.OrderPaymentWaitingComponent
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersComponent
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkComponent

/**
 * The main component's part for the order screens.
 */
interface OrdersComponentProvider {
    fun ordersBuilder(): OrdersComponent.Builder
    fun orderInfoBuilder(): OrderInfoComponent.Builder
    fun orderWorkBuilder(): OrderWorkComponent.Builder
    fun orderPaymentWaitingBuilder(): OrderPaymentWaitingComponent.Builder
}
