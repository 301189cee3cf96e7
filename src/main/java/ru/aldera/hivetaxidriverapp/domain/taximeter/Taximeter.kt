package ru.aldera.hivetaxidriverapp.domain.taximeter

import android.location.Location
import app.driver.prefs.TariffConfig

/**
 * One order's taximeter, advanced once a second: while driving it adds the way between new fixes,
 * while waiting it counts paid waiting. The driver starts and ends waiting.
 */
class Taximeter(private val tariff: TariffConfig) {
    private var distance = 0f
    private var rideTime = 0L
    private var idleTime = 0L
    private var waiting = false
    private var stretch = 0L
    private var last: Location? = null

    /** Starts or ends paid waiting; byDriver tells the driver's own tap. */
    fun toggleWaiting(byDriver: Boolean) {
        waiting = !waiting
        stretch = 0
    }

    /**
     * Meant to be called once a second: each call adds exactly 1000 ms, whatever time really
     * passed.
     */
    fun tick(fix: Location?) {
        if (waiting) {
            idleTime += 1000
            stretch += 1000
        } else {
            rideTime += 1000
            val previous = last
            // A repeated fix with the same time adds no distance, and the first fix only sets the
            // start point.
            if (fix != null && previous != null && fix.time != previous.time) distance += previous.distanceTo(fix)
        }
        if (fix != null) last = fix
    }

    /**
     * Free time left, in seconds. Example: 5 free minutes after 120 s of riding and 60 s of
     * waiting leaves 300 - 180 = 120. It never goes below 0.
     */
    fun state() = TaximeterState(distance, rideTime, idleTime, if (waiting) TaximeterState.WAITING else TaximeterState.DRIVING,
        maxOf(0L, tariff.freeMinutes * 60L - (rideTime + idleTime) / 1000), stretch)
}
