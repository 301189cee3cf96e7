package screen

import android.view.View
import android.widget.TextView
import utils.Constants

/**
 * Shows a ride's time as H:MM:SS, with its clock icon.
 */
object TimeBinder {
    @JvmStatic
    fun bind(elapsedSec: Long, icon: View, text: TextView) {
        // Example: 3725 seconds shows as 1:02:05.
        text.text = Constants.formatDuration(elapsedSec.toInt())
        icon.visibility = View.VISIBLE
    }
}
