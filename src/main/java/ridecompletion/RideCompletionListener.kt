package ridecompletion

/**
 * The steps of ending a ride, as the hive taximeter screen hears them.
 */
interface RideCompletionListener {
    fun onStart()
    /**
     * RideCompletion.start passes false for add_buffercounts.
     */
    fun onPay(orderId: Long, add_buffercounts: Boolean)
    fun onStop()
    fun onGpsUnavailable()
}
