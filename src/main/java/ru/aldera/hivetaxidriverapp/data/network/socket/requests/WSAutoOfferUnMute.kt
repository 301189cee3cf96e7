/*
 * Sends the "AutoOffer.unMute" request over the socket for App.instance; the private nested
 * Request can only be built here, through request(), and names WSAutoOfferUnMute as its handler
 * class.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest

class WSAutoOfferUnMute : WSMessage() {

    companion object {

        fun request() {
            AppSocket.of(App.instance).sendRequest(Request())
        }
    }

    private class Request : WSRequest("AutoOffer.unMute") {

        override fun getHandlerClass(): Class<*> {
            return WSAutoOfferUnMute::class.java
        }
    }
}
