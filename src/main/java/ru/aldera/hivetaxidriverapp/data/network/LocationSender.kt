package ru.aldera.hivetaxidriverapp.data.network

import android.location.Location
import logging.Logger
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSendLocation

/**
 * Sends the driver's position while an order is worked on, with why it was sent.
 */
class LocationSender {
    /**
     * Nothing is sent when location is null. The order id, reason and code are only logged; the
     * socket gets just the coordinates.
     */
    fun send(orderId: Long, location: Location?, reason: String, code: Int) {
        location ?: return
        Logger.debug("Location for order %d: %s (%d)", orderId, reason, code)
        WSSendLocation.request(location.latitude, location.longitude)
    }
}
