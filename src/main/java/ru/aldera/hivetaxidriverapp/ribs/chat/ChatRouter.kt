/*
 * Chat screen for one order, talking to the chat server over an OkHttp WebSocket at the order's
 * chat URL. ChatInteractor opens the socket in init, appends each incoming text message on the
 * main thread, then calls onChanged, which the router sets to refresh the screen. Sending writes
 * the typed text to the same socket. onDestroy closes the socket with the normal-closure code.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import app.rib.RibComponent
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import rib.Router
import ru.aldera.hivetaxidriverapp.common.views.PlainScreen
import uz.onlinetaxi.driver.R
import util.guard.BaseInteractor

/**
 * The chat of an order, over the socket at its chat address: the messages so far, and one to send.
 */
class ChatRouter(component: ChatComponent) : Router<ChatInteractor, ChatComponent>(component) {

    override val isScreen: Boolean get() = true

    override fun createView(parent: ViewGroup) = PlainScreen(parent.context) {
        title(context.getString(R.string.chat_title, interactor().orderId))
        interactor().messages.forEach { line(it) }
        val input = EditText(context).apply { hint = context.getString(R.string.chat_hint) }
        addView(input)
        // The input's text is read at tap time and is not cleared after sending.
        button(context.getString(R.string.chat_send)) { interactor().send(input.text.toString()) }
    }.also { screen -> interactor().onChanged = { screen.refresh() } }
}

class ChatComponent(private val interactor: ChatInteractor) : RibComponent<ChatInteractor> {
    override fun interactor() = interactor

    class Builder {
        private var orderId = -1L
        private var chatConnectionUrl = ""

        fun orderId(orderId: Long) = apply { this.orderId = orderId }

        fun chatConnectionUrl(chatConnectionUrl: String) = apply { this.chatConnectionUrl = chatConnectionUrl }

        fun build() = ChatComponent(ChatInteractor(orderId, chatConnectionUrl))
    }
}

class ChatInteractor(val orderId: Long, private val chatConnectionUrl: String) : BaseInteractor() {
    private val main = Handler(Looper.getMainLooper())
    private var socket: WebSocket? = null
    val messages = mutableListOf<String>()
    var onChanged: (() -> Unit)? = null

    fun init() {
        socket = OkHttpClient().newWebSocket(Request.Builder().url(chatConnectionUrl).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // OkHttp calls the listener on its own thread. Posting to the main looper keeps
                // the messages list and the screen touched from the main thread only.
                main.post {
                    messages.add(text)
                    onChanged?.invoke()
                }
            }
        })
    }

    fun send(text: String) {
        // Blank text is dropped. Before init the socket is null, so nothing is sent.
        if (text.isBlank()) return
        socket?.send(text)
    }

    override fun onDestroy() {
        // 1000 is the WebSocket normal-closure code.
        socket?.close(1000, null)
        super.onDestroy()
    }
}
