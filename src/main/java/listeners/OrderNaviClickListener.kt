package listeners

import android.app.Dialog
import android.view.View
import app.driver.prefs.OrderInfo
import navi.NaviChoiceClickListener
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * Opens the navigator to the order's last stop, the end of the whole route, then closes the choice.
 */
class OrderNaviClickListener(private val order: OrderInfo, private val dialog: Dialog?, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Stops without a position are skipped, so the last stop that has one is used.
        val end = order.points.lastOrNull { it.getLocation() != null }?.getLocation()
        val context = Navigation.currentActivity()
        // Without a position or an activity nothing opens, but the dialog still closes.
        if (end != null && context != null) NaviChoiceClickListener.navigate(context, end.latitude, end.longitude)
        dialog?.dismiss()
    }
}
