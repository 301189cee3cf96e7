package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import java.math.BigDecimal

/**
 * What the finish sheet shows: the payment, the amounts, the route's streets and the receipt.
 */
data class OrderFinishData(
    val paymentType: String?,
    val paidAmount: BigDecimal?,
    val totalCost: BigDecimal?,
    val tip: BigDecimal?,
    val streets: List<String>,
    val receipt: List<Receipt>,
) {
    /**
     * One receipt line. The interactor builds these only for fare parts that are not zero.
     */
    class Receipt(val title: String, val amount: BigDecimal)
}
