package location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import gps.LocationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import map.CameraPosition
import ticker.Ticker

/**
 * The device's position and the state of its location services.
 */
class LocationProvider(private val context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun hasPermissions(): Boolean = ContextCompat.checkSelfPermission(context,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun isLocationEnabled(): Boolean = LocationManagerCompat.isLocationEnabled(manager)

    /** The newest known fix of any provider, or null without one or without permission. */
    fun getLastLocation(): Location? {
        if (!hasPermissions()) return null
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }

    /** The speed of the newest fix in km/h, 0 without one. */
    fun getSpeed(): Int = ((getLastLocation()?.speed ?: 0f) * 3.6f).toInt()

    fun lastPosition(): CameraPosition? = getLastLocation()?.let { CameraPosition(it.latitude, it.longitude) }

    /** The location state, checked every second; a new value only when it changes. */
    fun locationStatus(): Flow<LocationState> = Ticker.ticks().onStart { emit(Unit) }.map {
        when {
            !isLocationEnabled() -> LocationState.Enabled
            !hasPermissions() -> LocationState.FakeGpsOff
            getLastLocation()?.isFromMockProvider == true -> LocationState.ProviderDisabled
            else -> LocationState.Disabled
        }
    }.distinctUntilChanged()
}
