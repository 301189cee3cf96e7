/*
 * Reads month_names on each call, with month 1 at index 0; a month outside the array throws.
 */
package utils

import android.content.Context
import uz.onlinetaxi.driver.R

/**
 * The months' names, January being 1.
 */
class MonthNames(private val context: Context) {
    fun getMonthName(month: Int): String = context.resources.getStringArray(R.array.month_names)[month - 1]
}
