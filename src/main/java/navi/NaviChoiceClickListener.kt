package navi

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import orders.RoutePoint
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import uz.onlinetaxi.driver.R
import java.util.Locale

/**
 * Opens the driver's navigator app to one stop of the route, then closes the choice.
 */
class NaviChoiceClickListener(
    private val activity: MainActivity,
    private val points: ArrayList<RoutePoint>,
    private val index: Int,
    private val dialog: Dialog?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // index must be within points. A stop without a position opens nothing, but the dialog
        // still closes.
        points[index].getLocation()?.let { navigate(activity, it.latitude, it.longitude) }
        dialog?.dismiss()
    }

    companion object {
        /** The chosen navigator when it is installed, else any app that shows a place. */
        fun navigate(context: Context, lat: Double, lon: Double) {
            val navigator = App.getComponent().driverSettings().naviItem
            // Locale.US keeps a dot as the decimal separator. Point (1.5, 2.25) gives
            // "geo:1.500000,2.250000?q=1.500000,2.250000".
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f", lat, lon, lat, lon)))
            // Without a package set, any app that handles the link may answer.
            if (navigator.available) intent.setPackage(navigator.id)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app for the link: a toast instead of a crash.
                Toast.makeText(context, R.string.error_cost_navi, Toast.LENGTH_LONG).show()
            }
        }
    }
}
