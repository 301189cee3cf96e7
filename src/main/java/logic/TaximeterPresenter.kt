/*
 * Splits into flows the taximeter view collects and calls the view makes. The flows cover the
 * connection, ticks, the current order, the exempt state and unread chat. The calls cover user
 * actions and outcomes such as a missing order, a tariff change or free time ending.
 */
package logic

import kotlinx.coroutines.flow.Flow
import model.ConnectionState

/**
 * What the taximeter screen asks of its interactor.
 */
interface TaximeterPresenter {
    fun getOrderId(): Long
    fun onTaximeterDataReady(orderId: Long)
    fun isChatEnabled(): Boolean
    fun openChat()
    fun onBackClicked()
    fun onPhoneClicked()
    fun connectionStateFlow(): Flow<ConnectionState>
    fun tickFlow(): Flow<Unit>
    fun orderFlow(): Flow<Long?>
    fun exemptStateFlow(): Flow<Boolean?>
    fun unreadMessagesFlow(): Flow<Boolean>
    fun onExemptClicked()
    fun openOrder(orderId: Long)
    fun openMenu()
    fun showFreeTime(freeTime: Long)
    fun onOrderNotFound()
    fun onTariffChanged(orderId: Long, tariffChange: Boolean)
    fun refresh()
    fun onFreeTimeEnded()
    fun isActionEnabled(): Boolean
}
