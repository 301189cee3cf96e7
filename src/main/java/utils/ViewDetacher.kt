package utils

import android.view.View

/**
 * Takes the focus and the keyboard from a view's fields; tells a large screen; writes a distance.
 */
object ViewDetacher {
    @JvmStatic
    fun detach(view: View) {
        // Focus is found before clearing it; with no focused field the keyboard stays as it is.
        view.findFocus()?.let { KeyboardUtils.hideKeyboard(it) }
        view.clearFocus()
    }

    /** Kilometres with one decimal. */
    @JvmStatic
    fun format(km: Float): String = String.format(java.util.Locale.US, "%.1f", km)

    /** Whether the view's window draws under the system bars. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isEdgeToEdge(view: View): Boolean =
        view.rootView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0

    /** A tablet-sized screen: 600dp or more on its shorter side. */
    @JvmStatic
    fun isLargeScreen(view: View): Boolean = view.resources.configuration.smallestScreenWidthDp >= 600
}
