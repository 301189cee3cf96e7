/*
 * Builds the end-of-ride sheet's data from the stored order and publishes it through a state flow
 * that the view collects. The data holds the taximeter's fare parts, their sum as the total, the
 * route's addresses and the payment type. init must run first so that bus updates reach
 * onBusOrderUpdated, and onDestroy unregisters. Finish sends the current total to the server. An
 * update of this order with status 5 marks it finished, forgets its taximeter and republishes, and
 * after that the same button only closes.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.driver.prefs.OrderInfo
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderFinish
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.taximeter.TaximeterRegistry
import uz.onlinetaxi.driver.R
import util.guard.BaseInteractor
import java.math.BigDecimal

/**
 * The end of a ride: the fare from the stopped taximeter with its receipt, and the route. Finish
 * sends the fare; once the server closed the order the amount counts as paid and the button
 * closes the sheet.
 */
class OrderFinishInteractor(private val orderId: Long, private val app: AppComponent) : BaseInteractor(), OrderFinishPresenter {

    /**
     * Looked up once. When no stored order has this id it is null, so the parts and streets come
     * out empty, the payment type null and the total zero.
     */
    private val order: OrderInfo? = app.preferences().orders.find(orderId)
    private val parts = order?.taximeterData?.get()?.fareParts(order).orEmpty()
    /**
     * The sum of all parts: parts of 100, 0 and 20 give 120.
     */
    private var total: BigDecimal = parts.fold(BigDecimal.ZERO, BigDecimal::add)
    private var finished = false
    /**
     * Must stay below order, parts, total and finished, because Kotlin runs initializers in order
     * and data() reads them.
     */
    private val data = MutableStateFlow(data())

    fun init() = app.hiveBus().register(this)

    override fun orderData(): Flow<OrderFinishData> = data

    /** No backcharge is known here. */
    override fun banner(): Flow<OrderBanner?> = flowOf(null)

    override fun isTotalCostEditable() = false

    override fun isOrderFinished() = finished

    override fun onEditTotalCostClick() {
        val activity = Navigation.currentActivity() ?: return
        val input = EditText(activity).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        AlertDialog.Builder(activity).setView(input).setPositiveButton(R.string.ok) { _, _ ->
            input.text.toString().toBigDecimalOrNull()?.takeIf { it.signum() > 0 }?.let {
                total = it
                data.value = data()
            }
        }.setNegativeButton(R.string.cancel, null).show()
    }

    /** The banner is never editable, so there is nothing to edit. */
    override fun onBonusesEditClick() = Unit

    override fun onFinishClick() {
        if (finished) onClose() else WSOrderFinish.request(orderId, total)
    }

    override fun onClose() {
        router?.close()
    }

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        // Updates of other orders, or of this order in any other status, change nothing.
        if (event.order.id != orderId || event.order.status != 5) return
        finished = true
        TaximeterRegistry.getInstance().forget(event.order)
        data.value = data()
    }

    override fun onDestroy() {
        app.hiveBus().unregister(this)
        super.onDestroy()
    }

    private fun data(): OrderFinishData {
        // Titles match parts by position, so receipt_parts needs an entry at each index of a
        // nonzero part.
        val titles = app.context.resources.getStringArray(R.array.receipt_parts)
        // The total is the cost before finishing and the paid amount after, never both. The
        // receipt keeps only nonzero parts, so parts 100, 0 and 20 give two lines, with titles 0
        // and 2.
        return OrderFinishData(
            paymentType = order?.paymentType,
            paidAmount = total.takeIf { finished },
            totalCost = total.takeUnless { finished },
            tip = null,
            streets = order?.route.orEmpty().map { it?.stringAddressSearch.orEmpty() },
            receipt = parts.indices.filter { parts[it].signum() != 0 }.map { OrderFinishData.Receipt(titles[it], parts[it]) },
        )
    }
}
