package model

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The driver's active plan on the tariff card; a null title means none. */
data class DriverPlanState(val title: String? = null, val subtitle1: String? = null, val subtitle2: String? = null)

/** The shift's figures: time on shift, earnings and distance. */
data class TripInfo(val time: CharSequence? = null, val price: CharSequence? = null, val distance: CharSequence? = null)

/** The car in the drawer. */
data class DriverProfile(val carModel: String? = null, val carNumber: String? = null, val callsign: String? = null)

/** The taxi stand: null name, no stands; empty, the driver is in none. */
data class ParkingState(val standName: String? = null, val status: CharSequence? = null, val details: CharSequence? = null)

/** The drawer header: the avatar (two header names and the image address), name and car. */
data class DriverInfo(val avatar: Triple<String, String, String> = Triple("", "", ""), val name: CharSequence? = null, val car: String = "")

/** The return trip ("by the way"): set, possible, or not offered. */
enum class ByTheWayState { ACTIVE, ENABLED, DISABLED }

/** The connection shown: none, Wi-Fi, lost, or mobile data (the taximeters read the ordinal). */
enum class ConnectionState {
    /**
     * The taximeters read the ordinal, so reordering or inserting values changes what they show.
     */
    HIDDEN, WIFI, NO_INTERNET, MOBILE;

    companion object {
        /** Lost without the server, else the network the device uses. */
        fun of(context: Context, connected: Boolean): ConnectionState {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or no capabilities for it, counts as not Wi-Fi.
            val wifi = manager.getNetworkCapabilities(manager.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            return when {
                // A lost server wins over any network type. HIDDEN never comes from here.
                !connected -> NO_INTERNET
                wifi -> WIFI
                else -> MOBILE
            }
        }
    }
}
