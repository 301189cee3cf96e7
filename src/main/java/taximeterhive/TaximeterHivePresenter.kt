/*
 * Only the contract is here: the screen calls these methods and collects the flows, and an
 * interactor implements them. Nothing here fixes threading or when the flows complete.
 */
package taximeterhive

import app.main.MainComponentImpl
import kotlinx.coroutines.flow.Flow
import map.CameraPosition
import model.ConnectionState
import ru.aldera.hivetaxidriverapp.domain.taximeter.TaximeterState

/**
 * What the hive taximeter screen asks of its interactor.
 */
interface TaximeterHivePresenter {
    fun getOrderId(): Long
    fun onOrderMissing()
    fun confirmTariff(orderId: Long, state: TaximeterState)
    fun onBack()
    fun getCameraPositionFlow(): Flow<CameraPosition?>
    fun isNetworkUnavailable(): Boolean
    fun isAgreementAccepted(): Boolean
    fun showAgreement()
    fun pay(orderId: Long, addBufferCounts: Boolean)
    fun onRideStopped()
    fun cancelOrder()
    fun isChatEnabled(): Boolean
    fun openChat()
    fun openNavigator()
    fun getMapType(): String
    /**
     * May return null, unlike getMapType.
     */
    fun getMapSettings(): String?
    fun getExemptStateFlow(): Flow<Boolean?>
    fun getConnectionStateFlow(): Flow<ConnectionState>
    fun getTimerFlow(): Flow<Unit>
    /**
     * Typed Any?, so the type tells a collector nothing, and it must check what it receives.
     */
    fun getTariffConfirmationFlow(): Flow<Any?>
    fun getNewMessagesFlow(): Flow<Boolean>
    fun onDelay()
    fun getComponentBuilder(): MainComponentImpl
    fun exempt()
    fun hideNavigation()
    fun onFreeIdleTime(freeTime: Long)
    fun showOrderDetails()
}
