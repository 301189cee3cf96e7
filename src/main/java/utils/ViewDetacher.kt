package utils

import android.view.View

/**
 * Takes the focus and the keyboard from a view's fields; tells a large screen.
 */
object ViewDetacher {
    @JvmStatic
    fun detach(view: View) {
        view.findFocus()?.let { KeyboardUtils.hideKeyboard(it) }
        view.clearFocus()
    }

    /** A tablet-sized screen: 600dp or more on its shorter side. */
    @JvmStatic
    fun isLargeScreen(view: View): Boolean = view.resources.configuration.smallestScreenWidthDp >= 600
}
