package utils

import android.content.Context
import android.util.TypedValue

/**
 * The colour a theme attribute (?attr) holds in this context's theme.
 */
fun resolveThemeColor(attr: Int, context: Context): Int {
    val value = TypedValue()
    // References are followed; an attribute the theme lacks leaves data at 0.
    context.theme.resolveAttribute(attr, value, true)
    return value.data
}
