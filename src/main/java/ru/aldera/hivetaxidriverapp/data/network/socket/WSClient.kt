package ru.aldera.hivetaxidriverapp.data.network.socket

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSBalanceUpdated
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderUpdated
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSServerPush
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The JSON socket to the fleet server. Each request gets the next id; the reply with that id is
 * read into the request's handler class, and a server push into the handler its method names in
 * [pushes]. Handlers run on the main thread.
 */
class WSClient(
    private val http: OkHttpClient,
    private val gson: Gson,
    private val bus: HiveBus,
    private val url: () -> String?,
) {
    private val main = Handler(Looper.getMainLooper())
    private val ids = AtomicInteger()
    /**
     * Handler class by request id. An entry is removed when its reply arrives, and close() drops
     * them all, so a reply arriving after close is ignored.
     */
    private val pending = ConcurrentHashMap<Int, Class<*>>()
    /**
     * Guarded by this object's monitor in connection(), close() and the listener's state().
     */
    private var socket: WebSocket? = null

    /**
     * Written from OkHttp's listener thread.
     */
    var connected = false
        private set

    fun sendRequest(request: WSRequest): WSRequest {
        // Ids start at 1 and grow per client. For example, the first request gets id 1.
        request.id = ids.incrementAndGet()
        // Registered before sending, so even a fast reply finds its handler.
        pending[request.id] = request.getHandlerClass()
        // With no server address yet, nothing is sent, but the request keeps its id. OkHttp queues
        // a message sent before the socket opens.
        connection()?.send(gson.toJson(request))
        return request
    }

    /** Closes the connection; the next request opens a new one. */
    @Synchronized
    fun close() {
        // 1000 is the normal-closure code.
        socket?.close(1000, null)
        socket = null
        pending.clear()
    }

    /**
     * Reuses the current socket or opens one at url(). It is stored before the listener can see
     * it.
     */
    @Synchronized
    private fun connection(): WebSocket? = socket ?: url()?.let { url ->
        http.newWebSocket(Request.Builder().url(url).build(), Listener()).also { socket = it }
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) = state(webSocket, true)

        override fun onMessage(webSocket: WebSocket, text: String) {
            // Every frame must be a JSON object, or this throws on OkHttp's thread.
            val frame = JsonParser.parseString(text).asJsonObject
            // A frame with "method" is a push, looked up by name. Otherwise it is a reply, matched
            // and removed by id, so each id is handled once. An unknown method or id is dropped.
            val handler = if (frame.has("method")) pushes[frame["method"].asString]
            else pending.remove(frame["id"]?.asInt)
            handler ?: return
            // Parsed on the socket thread and handled on the main thread.
            val message = gson.fromJson(frame, handler) as WSMessage
            main.post { message.handle() }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Echoes the server's close code to finish the closing handshake.
            webSocket.close(code, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = state(webSocket, false)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = state(webSocket, false)

        private fun state(webSocket: WebSocket, open: Boolean) {
            synchronized(this@WSClient) {
                // Clears only the current socket, so a late close of an old socket does not drop a
                // newer one.
                if (!open && socket === webSocket) socket = null
            }
            connected = open
            bus.post(BusConnectionStateChanged(open))
        }
    }

    /**
     * The pairs added after EVENTS win over an EVENTS key with the same name.
     */
    companion object {
        /** The handler of each push the server sends, by its method name. */
        val pushes: Map<String, Class<out WSMessage>> =
            WSServerPush.EVENTS.keys.associateWith { WSServerPush::class.java } +
                ("Order.updated" to WSOrderUpdated::class.java) + ("Balance.updated" to WSBalanceUpdated::class.java)
    }
}
