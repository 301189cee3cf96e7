package ru.aldera.hivetaxidriverapp.utils

import android.content.Context
import android.util.TypedValue

/**
 * Whether the context's theme is the app's light (day) one, as its isLightTheme attribute says.
 */
object ThemeUtils {
    @JvmStatic
    fun isLightTheme(context: Context): Boolean {
        val value = TypedValue()
        // An attribute that does not resolve counts as dark; otherwise any nonzero value means
        // light.
        return context.theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true) && value.data != 0
    }
}
