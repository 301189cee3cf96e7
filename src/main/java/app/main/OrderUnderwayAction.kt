/*
 * Positive-button dialog handler that sends the order-underway socket request for the order id it
 * was given.
 */
package app.main

import app.dialog.DialogInteractor
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderUnderway

class OrderUnderwayAction(
        private val orderId: Long
) : DialogInteractor.PositiveListener {

    override fun onClick() {
        WSOrderUnderway.request(orderId)
    }

}
