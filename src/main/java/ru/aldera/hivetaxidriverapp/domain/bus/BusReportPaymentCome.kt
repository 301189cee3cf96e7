package ru.aldera.hivetaxidriverapp.domain.bus

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ReportDriverPayments

/**
 * A page of the ledger came (null on error), for the request with this id.
 */
class BusReportPaymentCome(val payments: List<WS_ReportDriverPayments>?, val requestId: Int)
