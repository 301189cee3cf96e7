package ridecompletion

import ru.aldera.hivetaxidriverapp.App

/**
 * Ends a ride in order: a missing position is told, the fare is confirmed, the ride stops, and the
 * order goes to payment.
 */
class RideCompletion {
    fun start(listener: RideCompletionListener, orderId: Long) {
        // A missing location only notifies the listener. The remaining steps still run, always in
        // this order.
        if (App.getComponent().locationProvider().getLastLocation() == null) listener.onGpsUnavailable()
        listener.onStart()
        listener.onStop()
        listener.onPay(orderId, false)
    }
}
