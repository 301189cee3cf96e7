package z5

/**
 * What the order details view asks of its interactor.
 */
interface OrderDetailsPresenter {
    fun orderId(): Long

    fun onBack()
}
