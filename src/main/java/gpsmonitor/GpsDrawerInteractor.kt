/*
 * Polls the location provider for its last location on each Ticker tick. Because of onStart, it
 * also polls once as soon as a flow is collected, so the screen gets values immediately. The fixes
 * flow feeds both gpsFix and gpsStatus, while the clock polls separately. Source selection writes
 * straight to the driver settings.
 */
package gpsmonitor

import android.location.Location
import app.driver.prefs.DriverSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import location.LocationProvider
import rib.RibPresenter
import ticker.Ticker
import util.guard.BaseInteractor
import utils.Constants

/**
 * The GPS monitor: each new fix, the clock, the fix's status (no fix, a fake provider, coarser than
 * ACCURATE_METRES, or good) and the location source the driver chose (0 GPS, 1 Google API).
 */
class GpsDrawerInteractor(private val location: LocationProvider, private val settings: DriverSettings) :
    BaseInteractor(), RibPresenter {

    /**
     * Captured once when the interactor is constructed, so startTime() returns the same value for
     * the interactor's whole life.
     */
    private val started = Constants.currentTimeMillis()

    private val fixes: Flow<Location?> = Ticker.ticks().onStart { emit(Unit) }.map { location.getLastLocation() }

    /**
     * Two fixes count as equal when their times match. A poll that returns the same last location,
     * for example time 1000 on two ticks, emits only once.
     */
    fun gpsFix(): Flow<Location> = fixes.filterNotNull().distinctUntilChanged { a, b -> a.time == b.time }

    fun gpsInfo(): Flow<Location> = gpsFix()

    fun timerText(): Flow<String?> = Ticker.ticks().onStart { emit(Unit) }.map { Constants.formatTime(Constants.currentTimeMillis()) }

    fun gpsStatus(): Flow<GpsStatus> = fixes.map {
        when {
            // The order of checks matters. A missing fix or disabled location wins over a mock
            // fix, and a mock fix wins over accuracy. So a mock fix with 10 m accuracy is FAKE,
            // and a real fix at 60 m, or with no accuracy, is WARNING.
            it == null || !location.isLocationEnabled() -> GpsStatus.ERROR
            it.isFromMockProvider -> GpsStatus.FAKE
            !it.hasAccuracy() || it.accuracy > ACCURATE_METRES -> GpsStatus.WARNING
            else -> GpsStatus.OK
        }
    }.distinctUntilChanged()

    fun gpsSource(): Int = settings.geolocation

    fun startTime(): Long = started

    fun selectGoogleApi() = settings.setGeolocation(1)

    fun selectGps() = settings.setGeolocation(0)

    companion object {
        const val ACCURATE_METRES = 50f
    }
}
