package utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * A short message at the bottom of a view's screen.
 */
object ThemeUtils {
    /**
     * messageId is a string resource; duration a Snackbar LENGTH_ constant.
     */
    @JvmStatic
    fun showSnackbar(parentView: View, messageId: Int, duration: Int) {
        Snackbar.make(parentView, messageId, duration).show()
    }
}
