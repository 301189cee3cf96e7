package a6

import b6.OrderBanner
import kotlinx.coroutines.flow.Flow
import s2.OrderFinishData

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

    fun isOrderFinished(): Boolean
}
