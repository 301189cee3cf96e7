package ru.aldera.hivetaxidriverapp.domain.taximeter

import app.driver.prefs.OrderInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import location.LocationProvider
import ticker.Ticker

/**
 * The running taximeters by id, each advanced every second from the device's position until it
 * stops.
 */
class TaximeterRegistry private constructor() {
    private val scope = MainScope()
    /**
     * Keyed by taximeter id. Entries stay after stop, so find still returns the last figures.
     */
    private val running = HashMap<String, Pair<Taximeter, Job>>()

    fun find(id: String): Taximeter? = running[id]?.first

    /** Starts the order's taximeter, and its no-activation one when the order has that tariff. */
    fun start(order: OrderInfo, location: LocationProvider) {
        start(order.getTaximeterId(), order.tariffConfig, location)
        start(order.getNoActivationTaximeterId(), order.noActivationTariffConfig, location)
    }

    private fun start(id: String, tariff: app.driver.prefs.TariffConfig?, location: LocationProvider) {
        // A second start for the same id does nothing, so it never launches a second ticker or
        // resets the counts.
        if (tariff == null || running.containsKey(id)) return
        val taximeter = Taximeter(tariff)
        // The ticks run in MainScope, so tick and the last-location read both happen on the main
        // thread.
        running[id] = taximeter to Ticker.ticks().onEach { taximeter.tick(location.getLastLocation()) }.launchIn(scope)
    }

    /** Stops the order's taximeters; their last figures stay readable until they are forgotten. */
    fun stop(order: OrderInfo) {
        running[order.getTaximeterId()]?.second?.cancel()
        running[order.getNoActivationTaximeterId()]?.second?.cancel()
    }

    fun forget(order: OrderInfo) {
        stop(order)
        // Removed only after stop cancels the job. Removing first would lose the job handle and
        // leave the ticker running.
        running.remove(order.getTaximeterId())
        running.remove(order.getNoActivationTaximeterId())
    }

    companion object {
        private val instance = TaximeterRegistry()

        @JvmStatic
        fun getInstance() = instance
    }
}
