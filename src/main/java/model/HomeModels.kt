package model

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
enum class ConnectionState { HIDDEN, WIFI, NO_INTERNET, MOBILE }
