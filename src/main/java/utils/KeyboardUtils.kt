/*
 * Callable from Java as a static method, it asks the input method manager to hide the soft input
 * of the view's window.
 */
package utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the on-screen keyboard of a field.
 */
object KeyboardUtils {
    @JvmStatic
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
