/*
 * Sends the "AutoOffer.mute" request over the socket for App.instance; the private nested Request
 * can only be built here, through request(), and names WSAutoOfferMute as its handler class.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest

class WSAutoOfferMute : WSMessage() {

    companion object {

        fun request() {
            AppSocket.of(App.instance).sendRequest(Request())
        }
    }

    private class Request : WSRequest("AutoOffer.mute") {
        
        override fun getHandlerClass(): Class<*> {
            return WSAutoOfferMute::class.java
        }
    }
}
