package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import kotlinx.coroutines.flow.Flow

/**
 * What the order finish sheet asks of its interactor.
 */
interface OrderFinishPresenter {
    fun orderData(): Flow<OrderFinishData>

    fun banner(): Flow<OrderBanner?>

    fun onEditTotalCostClick()

    fun onFinishClick()

    fun onBonusesEditClick()

    fun onClose()

    fun isTotalCostEditable(): Boolean

    /**
     * For the finish interactor, true once the server has closed the order.
     */
    fun isOrderFinished(): Boolean
}
