package ru.aldera.hivetaxidriverapp.ribs.orderdetails

/**
 * What the order details view asks of its interactor.
 */
interface OrderDetailsPresenter {
    /**
     * Id of the order whose details the view shows.
     */
    fun orderId(): Long

    fun onBack()
}
