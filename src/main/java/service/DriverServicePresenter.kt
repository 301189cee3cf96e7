/*
 * The driver's socket session lives as long as this interactor. init registers on the HiveBus and
 * sends the first session auth request, and the bus then delivers replies and pushes to the
 * @Subscribe methods. The PIN check reply sets the authorised flag, and the connection handler
 * reads that flag to decide whether a lost connection is retried. The retry is a Runnable queued
 * on a main-thread Handler, and onDestroy drops it and unregisters, which undoes init.
 */
package service

import android.os.Handler
import android.os.Looper
import app.driver.prefs.AppPreferences
import com.squareup.otto.Subscribe
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuth
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarFleetNews
import ru.aldera.hivetaxidriverapp.domain.bus.BusChatMessage
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin
import ru.aldera.hivetaxidriverapp.domain.bus.BusNewOrder
import ru.aldera.hivetaxidriverapp.domain.bus.BusNotificationText
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceRouter
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import settings.SettingsStore
import util.guard.BaseInteractor

/**
 * The driver's session: it opens it on the socket (with the saved PIN) and opens it again when the
 * connection was lost; once it is authorised the main screen opens. It shows the fleet's unread
 * news and posts the notifications the server pushes, each with its chosen sound.
 */
class DriverServicePresenter(private val bus: HiveBus, private val preferences: AppPreferences, private val sounds: SettingsStore) :
    BaseInteractor() {

    /**
     * The retry always runs on the main thread, whatever thread posted the connection event.
     */
    private val main = Handler(Looper.getMainLooper())
    private val reconnect = Runnable { WSSessionAuth.request() }
    private var authorised = false

    fun init() {
        bus.register(this)
        WSSessionAuth.request()
    }

    private fun router() = router as DriverServiceRouter

    @Subscribe
    fun onBusFValidatePin(event: BusFValidatePin) {
        // A failed check clears the flag, so a later disconnect is not retried until a check
        // succeeds.
        authorised = event.error == null
        // This is skipped when the main screen is already in front, so a repeated successful check
        // does not start it again.
        if (authorised && Navigation.currentActivity() !is MainActivity) {
            MainActivity.start(Navigation.appContext(), null)
        }
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        // Any pending retry is dropped first, so at most one is queued. For example, a drop
        // followed by a reconnect within 5 s cancels the retry, and two drops in a row move it to
        // 5 s after the second.
        main.removeCallbacks(reconnect)
        if (!event.connected && authorised) main.postDelayed(reconnect, RECONNECT_DELAY)
    }

    @Subscribe
    fun onBusCarFleetNews(event: BusCarFleetNews) {
        // Nothing shows and no sound plays when the list is empty or every item is already read.
        val unread = event.news.filter { !it.isRead }
        if (unread.isEmpty()) return
        router().showReadNews(unread)
        sounds.playSound("news_sound")
    }

    @Subscribe
    fun onBusNotificationText(event: BusNotificationText) {
        DriverServiceRouter.showNotification(event.id, event.text)
        sounds.playSound("push_sound")
    }

    @Subscribe
    fun onBusNewOrder(event: BusNewOrder) =
        DriverServiceRouter.showNewOrderNotification(event.orderId, event.address, event.distance, event.cost)

    @Subscribe
    fun onBusChatMessage(event: BusChatMessage) =
        DriverServiceRouter.showChatNotification(event.orderId, event.chatConnectionUrl)

    override fun onDestroy() {
        // This is removed before unregistering, so a queued retry cannot send a request after the
        // interactor is gone.
        main.removeCallbacks(reconnect)
        bus.unregister(this)
        super.onDestroy()
    }

    private companion object {
        const val RECONNECT_DELAY = 5000L
    }
}
