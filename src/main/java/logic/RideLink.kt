/*
 * start and stop bracket the bus registration. While registered, connection events refresh
 * connection, and chat messages for this orderId store the chat address and raise unread. openChat
 * works only once an address is stored, and it clears unread as it opens the chat router.
 */
package logic

import app.main.MainComponentImpl
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableStateFlow
import model.ConnectionState
import ru.aldera.hivetaxidriverapp.AppComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.bus.BusChatMessage
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatInteractor
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import android.widget.Toast
import utils.Constants
import uz.onlinetaxi.driver.R

/**
 * What both taximeter screens follow for their order: the connection, and the client's chat, which
 * opens once a message came; and how they tell the free time left.
 */
class RideLink(private val app: AppComponent, private val parent: MainComponentImpl, private val orderId: Long) {
    /**
     * Seeded from the socket's state at construction, so screens have a value before any
     * connection event.
     */
    val connection = MutableStateFlow(ConnectionState.of(app.context, app.network().socket.connected))
    val unread = MutableStateFlow(false)
    /**
     * Null until a message for this order arrives; each later message overwrites it with its own
     * address.
     */
    private var chatUrl: String? = null

    fun start() = app.hiveBus().register(this)

    fun stop() = app.hiveBus().unregister(this)

    fun isChatEnabled() = chatUrl != null

    fun openChat() {
        // Without a stored address there is no chat to open, so it returns without doing anything.
        val url = chatUrl ?: return
        unread.value = false
        Navigation.open(ChatRouter(parent.chatBuilder().orderId(orderId).chatConnectionUrl(url).build())) { (it as ChatInteractor).init() }
    }

    fun showFreeTime(freeTime: Long) {
        Toast.makeText(app.context, app.context.getString(R.string.tt_free_time_left, Constants.formatDuration(freeTime.toInt())),
            Toast.LENGTH_LONG).show()
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        connection.value = ConnectionState.of(app.context, event.connected)
    }

    @Subscribe
    fun onBusChatMessage(event: BusChatMessage) {
        // Messages for other orders leave this link untouched.
        if (event.orderId != orderId) return
        chatUrl = event.chatConnectionUrl
        unread.value = true
    }
}
