package screen

/**
 * What the finish flow tells the taximeter screen.
 */
interface TaximeterListener {
    fun requestOrderDetails()

    fun onTariffChanged(orderId: Long, tariffChange: Boolean)

    fun onRefreshRequested()

    /**
     * Called when finishing finds no last known location.
     */
    fun showGpsUnavailable()
}
