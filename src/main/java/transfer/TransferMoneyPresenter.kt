/*
 * init registers on the bus. checkDriver validates the form locally and either emits a
 * TransferError or sends the begin request. The begin reply stores transferId and publishes a
 * TransferInfo on driverInfo. confirmTransfer sends the stored id, and its reply clears the id and
 * fires transferEvents. resetDriver clears both the id and the shown recipient.
 */
package transfer

import app.driver.prefs.AppPreferences
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferBegin
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentTransferConfirm
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferBegin
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentTransferConfirmCome
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import transferdata.TransferInfo
import util.guard.BaseInteractor
import java.math.BigDecimal

/**
 * Sending money to another driver: the callsign and amount are checked here, then the server
 * begins the transfer and names the recipient, and confirming moves the money.
 */
class TransferMoneyPresenter(private val bus: HiveBus, private val preferences: AppPreferences) : BaseInteractor() {

    /** Why a transfer cannot begin: no callsign, no amount, more than the balance. */
    enum class TransferError { CALLSIGN_EMPTY, AMOUNT_EMPTY, AMOUNT_GREATER_BALANCE }

    /**
     * With no replay, an error emitted while nothing collects is lost.
     */
    private val errors = MutableSharedFlow<TransferError>(extraBufferCapacity = 4)
    /**
     * A late collector gets the latest value. TransferInfo has no equals of its own, so each reply
     * is a new value even with the same fields.
     */
    private val info = MutableStateFlow<TransferInfo?>(null)
    private val transfers = MutableSharedFlow<Unit>(extraBufferCapacity = 4)
    private var transferId: String? = null

    fun init() = bus.register(this)

    fun errors(): Flow<TransferError> = errors

    fun driverInfo(): Flow<TransferInfo?> = info

    fun transferEvents(): Flow<Unit> = transfers

    fun checkDriver(amount: String, driverCallsign: String) {
        val sum = amount.toBigDecimalOrNull()
        val balance = preferences.account?.balance
        // The first matching check wins. An amount of "abc", "0" or "-5" gives AMOUNT_EMPTY. With
        // a balance of 100, "150" gives AMOUNT_GREATER_BALANCE but "100.00" passes, since
        // BigDecimal comparison ignores scale. An unknown balance skips that check.
        when {
            driverCallsign.isBlank() -> errors.tryEmit(TransferError.CALLSIGN_EMPTY)
            sum == null || sum.signum() <= 0 -> errors.tryEmit(TransferError.AMOUNT_EMPTY)
            balance != null && sum > balance -> errors.tryEmit(TransferError.AMOUNT_GREATER_BALANCE)
            else -> WSPaymentTransferBegin.request(driverCallsign.trim(), sum)
        }
    }

    @Subscribe
    fun onBusPaymentTransferBegin(event: BusPaymentTransferBegin) {
        // A reply without a result leaves no transferId, so confirmTransfer then sends nothing.
        transferId = event.result?.transferId
        info.value = TransferInfo(event.result?.recipient?.name, event.errorCode)
    }

    fun onDriverError() {
        info.value = null
    }

    fun confirmTransfer() {
        transferId?.let { WSPaymentTransferConfirm.request(it) }
    }

    @Subscribe
    fun onBusPaymentTransferConfirmCome(event: BusPaymentTransferConfirmCome) {
        // Cleared first, so a second confirm cannot send the same id again.
        transferId = null
        transfers.tryEmit(Unit)
    }

    /** The balance comes back with the server's push; the screen closes. */
    fun refreshBalance() = close()

    fun resetDriver() {
        transferId = null
        info.value = null
    }

    fun close() {
        router?.let { Navigation.detach(it) }
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }
}
