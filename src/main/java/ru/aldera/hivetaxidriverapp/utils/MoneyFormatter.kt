package ru.aldera.hivetaxidriverapp.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * An amount with spaces between thousands, without a zero fraction, followed by its currency when
 * one is given.
 */
object MoneyFormatter {
    @JvmStatic
    fun format(currency: String?, amount: BigDecimal): String {
        // Example: 1234567.50 gives "1 234 567.5" and 1000.00 gives "1 000". A third decimal is
        // rounded half-even.
        val text = DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.US).apply { groupingSeparator = ' ' }).format(amount)
        return if (currency == null) text else "$text $currency"
    }
}
