/*
 * Drives Taximeter with GPS fixes, one tick per second. The tariff is 5000 base, 2000 per km, 600
 * per minute after one free minute, and 300 per minute of paid waiting. The test checks how the
 * free minute, waiting and driving add up.
 */
package ru.aldera.hivetaxidriverapp.domain.taximeter

import android.location.Location
import app.driver.prefs.OrderInfo
import app.driver.prefs.TariffConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class TaximeterRulesTest {
    private val order = OrderInfo().apply {
        tariffConfig = TariffConfig().apply {
            base = BigDecimal(5000)
            perKm = BigDecimal(2000)
            perMinute = BigDecimal(600)
            freeMinutes = 1
            waitPerMinute = BigDecimal(300)
        }
    }

    /**
     * Only latitude changes between fixes, so distances come from latitude alone.
     */
    private fun fix(latitude: Double, time: Long) = Location("gps").apply { this.latitude = latitude; longitude = 69.24; this.time = time }

    @Test
    fun freeMinutesAreNotChargedAndWaitingCountsNoDistance() {
        val meter = Taximeter(order.tariffConfig)
        meter.tick(fix(41.30, 1))
        // Sixty ticks use up the free minute: the sum is the base alone, and the free-time counter
        // reads 0.
        repeat(59) { meter.tick(fix(41.30, 1)) }
        assertEquals(BigDecimal(5000), meter.state().calculateSum(order))
        assertEquals(0L, meter.state().fsmState.inclusion.freeTime)

        // Paid waiting: a move seen while waiting adds no distance, each second costs 5.
        meter.toggleWaiting(true)
        repeat(30) { meter.tick(fix(41.31, 2)) }
        // Thirty ticks give an idleTime of 30,000 ms and 150 on top of the base, 5150.
        assertEquals(listOf(0f, 30_000L, TaximeterState.WAITING), meter.state().let { listOf(it.track.distance, it.idleTime, it.state) })
        assertEquals(BigDecimal(5150), meter.state().calculateSum(order))

        // Driving again: 30 s past the free minute at 10 a second, and 1.1 km to the next fix (the move while waiting is not counted).
        meter.toggleWaiting(true)
        repeat(30) { meter.tick(fix(41.31, 2)) }
        meter.tick(fix(41.32, 3))
        val parts = meter.state().fareParts(order).toList()
        // Parts are base, distance, time and waiting. 0.01 degrees of latitude is about 1.111 km,
        // times 2000 gives 2222. 31 driving ticks past the free minute at 10 a second give 310.
        // Waiting stays at 150, and the total of 7682 must equal calculateSum.
        assertEquals(listOf(BigDecimal(5000), BigDecimal(2222), BigDecimal(310), BigDecimal(150)), parts)
        assertEquals(parts.fold(BigDecimal.ZERO, BigDecimal::add), meter.state().calculateSum(order))
    }
}
