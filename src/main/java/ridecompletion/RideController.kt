package ridecompletion

import app.driver.prefs.AppPreferences
import location.LocationProvider
import ru.aldera.hivetaxidriverapp.domain.taximeter.TaximeterRegistry

/**
 * Starts the taximeter of the order being worked on when its ride begins.
 */
class RideController(private val preferences: AppPreferences, private val location: LocationProvider) {
    fun onRideStarted() {
        // With no current order nothing starts. Otherwise the taximeter gets that order and this
        // location provider.
        preferences.orders.current()?.let { TaximeterRegistry.getInstance().start(it, location) }
    }
}
