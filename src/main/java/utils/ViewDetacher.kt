package utils

import android.view.View

/**
 * Takes the focus and the keyboard from a view's fields.
 */
object ViewDetacher {
    @JvmStatic
    fun detach(view: View) {
        view.findFocus()?.let { KeyboardUtils.hideKeyboard(it) }
        view.clearFocus()
    }
}
