package map

import com.google.android.gms.maps.model.LatLng

/**
 * A named point of a route.
 */
data class RouteMarker(val position: LatLng, val title: String)
