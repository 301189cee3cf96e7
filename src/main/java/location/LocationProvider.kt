package location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.driver.prefs.DriverSettings
import gps.LocationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import map.CameraPosition
import ticker.Ticker

/**
 * The device's position, from the source the driver chose, and the state of its location services.
 */
class LocationProvider(private val context: Context, private val settings: DriverSettings) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Keeps only the newest fix, from whichever requested provider sent it.
     */
    private val listener = LocationListener { newest = it }
    /**
     * Volatile: fixes arrive on the main looper, while reads may come from any thread.
     */
    @Volatile private var newest: Location? = null
    /**
     * -1 matches no choice, so the first call always subscribes.
     */
    @Volatile private var source = -1

    fun hasPermissions(): Boolean = ContextCompat.checkSelfPermission(context,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun isLocationEnabled(): Boolean = LocationManagerCompat.isLocationEnabled(manager)

    /**
     * The newest fix of the chosen source, or until one comes the newest known fix of any provider;
     * null without one or without permission.
     */
    fun getLastLocation(): Location? {
        if (!hasPermissions()) return null
        // Each read also picks up a changed source choice.
        requestUpdates()
        // Among enabled providers, the fix with the latest time wins.
        return newest ?: manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }

    /** Asks for fixes from the chosen source (0 GPS, 1 Google API, else both), anew when the choice changes. */
    @Synchronized
    @SuppressLint("MissingPermission")
    private fun requestUpdates() {
        val chosen = settings.geolocation
        // An unchanged choice keeps the running subscription.
        if (chosen == source) return
        source = chosen
        // The old providers go before the new ones subscribe.
        manager.removeUpdates(listener)
        // The fused provider when the device has one, else network.
        val google = if (LocationManager.FUSED_PROVIDER in manager.allProviders) LocationManager.FUSED_PROVIDER else LocationManager.NETWORK_PROVIDER
        val providers = when (chosen) {
            0 -> listOf(LocationManager.GPS_PROVIDER)
            1 -> listOf(google)
            else -> listOf(LocationManager.GPS_PROVIDER, google)
        }
        // Providers the device lacks are skipped. With none left no fix comes, and reads fall back
        // to the last known fixes.
        providers.filter { it in manager.allProviders }.forEach {
            // At most one fix a second, with no minimum distance, delivered on the main thread.
            manager.requestLocationUpdates(it, UPDATE_MILLIS, 0f, listener, Looper.getMainLooper())
        }
    }

    /** The speed of the newest fix in km/h, 0 without one. */
    fun getSpeed(): Int = ((getLastLocation()?.speed ?: 0f) * 3.6f).toInt()

    fun lastPosition(): CameraPosition? = getLastLocation()?.let { CameraPosition(it.latitude, it.longitude) }

    /** The location state, checked every second; a new value only when it changes. */
    fun locationStatus(): Flow<LocationState> = Ticker.ticks().onStart { emit(Unit) }.map {
        // Checked in this order; the first match wins.
        when {
            !isLocationEnabled() -> LocationState.Enabled
            !hasPermissions() -> LocationState.FakeGpsOff
            getLastLocation()?.isFromMockProvider == true -> LocationState.ProviderDisabled
            else -> LocationState.Disabled
        }
    }.distinctUntilChanged()

    private companion object {
        const val UPDATE_MILLIS = 1000L
    }
}
