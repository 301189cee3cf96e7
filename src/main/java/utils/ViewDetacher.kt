package utils

import android.view.View

/**
 * Takes the focus and the keyboard from a view's fields; tells a large screen; writes a distance.
 */
object ViewDetacher {
    @JvmStatic
    fun detach(view: View) {
        view.findFocus()?.let { KeyboardUtils.hideKeyboard(it) }
        view.clearFocus()
    }

    /** Kilometres with one decimal. */
    @JvmStatic
    fun format(km: Float): String = String.format(java.util.Locale.US, "%.1f", km)

    /** A tablet-sized screen: 600dp or more on its shorter side. */
    @JvmStatic
    fun isLargeScreen(view: View): Boolean = view.resources.configuration.smallestScreenWidthDp >= 600
}
