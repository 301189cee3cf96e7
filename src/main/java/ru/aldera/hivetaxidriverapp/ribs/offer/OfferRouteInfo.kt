package ru.aldera.hivetaxidriverapp.ribs.offer

import com.google.android.gms.maps.model.LatLng

/**
 * The offered order's route: to the client and the trip, as times ("H:MM" or minutes), distances
 * (km) and lines, with the named stops and the driver's position.
 */
data class OfferRouteInfo(
    val timeToClient: String? = null,
    val distanceToClient: String? = null,
    val tripTime: String? = null,
    val tripDistance: String? = null,
    val routeToClient: List<LatLng>? = null,
    val tripRoute: List<LatLng>? = null,
    val addresses: List<Pair<String?, LatLng?>>? = null,
    val driverPosition: LatLng? = null,
)
