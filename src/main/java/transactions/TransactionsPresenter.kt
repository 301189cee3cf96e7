/*
 * init registers on the bus and asks for the first month. Each page reply is matched to its
 * request id, appended to loaded and filtered into shown, and then listUpdates fires. The adapter
 * calls loadNextPage when its last row binds, and each page steps pageEnd back a month. A row's
 * tap goes through details(), which holds the row in detailsOf until the reply fills it, and then
 * itemUpdates sends its index in shown.
 */
package transactions

import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ReportDriverPayments
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentDetails
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReportPayments
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentDetailsCome
import ru.aldera.hivetaxidriverapp.domain.bus.BusReportPaymentCome
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.transactions.TransactionsRouter
import transactionfilter.TransactionFilter
import util.guard.BaseInteractor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The ledger (Report.payments), a month a page going back to the first empty month; the filter shows all rows, money in or
 * money out. A row asks for its details (Payment.details) and shows them when they come.
 */
class TransactionsPresenter(private val bus: HiveBus) : BaseInteractor() {

    /** A ledger row; details come once asked for. */
    class Transaction(val payment: WS_ReportDriverPayments, private val onDetails: (Transaction) -> Unit) {
        var details: String? = null
        fun requestDetails() = onDetails(this)
    }

    private val loaded = mutableListOf<Transaction>()
    private val shown = mutableListOf<Transaction>()
    /**
     * replay = 1 gives a late collector the latest change, and the extra slot keeps tryEmit from
     * failing while a collector is busy.
     */
    private val listChanged = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)
    private val itemChanged = MutableSharedFlow<Int>(extraBufferCapacity = 16)
    /**
     * Uses the device's time zone, and Locale.US keeps the digits ASCII.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    /**
     * Starts a day ahead so today's rows fall in the first page. For example, 15 March 10:00 gives
     * a first window from 16 February 10:00 to 16 March 10:00.
     */
    private val pageEnd = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
    private var pageRequest = -1
    private var detailsOf: Transaction? = null
    private var filter = TransactionFilter.ALL
    private var exhausted = false

    fun init() {
        bus.register(this)
        loadNextPage()
    }

    fun transactions(): List<Transaction> = shown

    fun listUpdates(): Flow<Unit> = listChanged

    fun itemUpdates(): Flow<Int> = itemChanged

    /** The month before the rows loaded so far; one page at a time. */
    fun loadNextPage() {
        // The adapter may call this at every bind of the last row. While a page is pending
        // (pageRequest is not -1), or after an empty month, the call does nothing.
        if (pageRequest != -1 || exhausted) return
        val end = format.format(pageEnd.time)
        // Each page's start becomes the next page's end. Calendar clamps the day, so stepping back
        // from 31 March gives 28 or 29 February.
        pageEnd.add(Calendar.MONTH, -1)
        pageRequest = WSReportPayments.request(format.format(pageEnd.time), end)
    }

    fun setFilter(filter: TransactionFilter) {
        this.filter = filter
        show()
    }

    @Subscribe
    fun onBusReportPaymentCome(event: BusReportPaymentCome) {
        if (event.requestId != pageRequest) return
        pageRequest = -1
        val payments = event.payments ?: return (router as TransactionsRouter).showLoadError()
        // A month without rows is the start of the history.
        exhausted = payments.isEmpty()
        payments.mapTo(loaded) { Transaction(it) { row -> details(row) } }
        show()
    }

    @Subscribe
    fun onBusPaymentDetailsCome(event: BusPaymentDetailsCome) {
        // Only one details request is tracked. A second tap before the reply moves detailsOf, and
        // the reply then fills the later row.
        val row = detailsOf ?: return
        detailsOf = null
        row.details = listOfNotNull(event.kind, event.comment, event.orderSubmissionAddress).joinToString("\n")
        // The index is in shown, so a row the filter hides gets no update, but it keeps its
        // details for when it shows again.
        shown.indexOf(row).takeIf { it >= 0 }?.let { itemChanged.tryEmit(it) }
    }

    private fun details(row: Transaction) {
        detailsOf = row
        WSPaymentDetails.request(row.payment.id)
    }

    private fun show() {
        shown.clear()
        loaded.filterTo(shown) {
            when (filter) {
                TransactionFilter.ALL -> true
                // Rows with amount 0 match neither side. For example, amounts +50, -20 and 0 give
                // 3, 1 and 1 rows.
                TransactionFilter.REPLENISHMENTS -> it.payment.amount > 0
                TransactionFilter.WITHDRAWALS -> it.payment.amount < 0
            }
        }
        listChanged.tryEmit(Unit)
    }

    fun onBackClick() {
        router?.let { Navigation.detach(it) }
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }
}
