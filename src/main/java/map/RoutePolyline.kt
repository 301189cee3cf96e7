package map

import com.google.android.gms.maps.model.LatLng

/**
 * A line along a route, in a colour resource.
 */
data class RoutePolyline(val points: List<LatLng>, val colorResId: Int)
