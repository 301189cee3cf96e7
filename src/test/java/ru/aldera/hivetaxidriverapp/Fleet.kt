package ru.aldera.hivetaxidriverapp

import android.os.Looper
import com.squareup.otto.DeadEvent
import com.squareup.otto.Subscribe
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuth
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin
import standin.server.FleetServer
import java.math.BigDecimal

/**
 * The stand-in fleet server for a test, with the app pointed at it, and the bus events that no
 * screen took.
 */
class Fleet {
    val server = FleetServer().start()
    val events = mutableListOf<Any>()
    /**
     * This driver has a PIN; other has none, so logging in as other saves no PIN.
     */
    val driver = FleetServer.Driver(1, "101", "Alisher Karimov", "token-1", "1234", BigDecimal("100.00"))
    val other = FleetServer.Driver(2, "202", "Bobur Aliev", "token-2", null, BigDecimal("10.00"))

    init {
        server.drivers.addAll(listOf(driver, other))
        server.countries.add(FleetServer.Country(860, "Uzbekistan", "uz"))
        // commit, so the address is written before any request reads it.
        App.instance.getSharedPreferences("network", 0).edit().putString("central_url", server.url("/")).commit()
        // The light theme, not the automatic one, so that no screen changes with the time of day.
        App.getComponent().driverSettings().setAutoScreen(1)
        App.getComponent().hiveBus().register(this)
    }

    @Subscribe
    fun onDeadEvent(event: DeadEvent) {
        // Only events that no subscriber took arrive as DeadEvent.
        events.add(event.event)
    }

    /** Ends the test: the app's screens and sessions go, then the server. */
    fun stop() {
        // Runs what the test left posted, such as the re-enabling of ButterKnife's debounced clicks,
        // past the next frame, whose barrier holds them while the choreographer is paused.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // Routers with the tags below may outlive clear(); each is detached until none is left
        // under its tag.
        Navigation.clear()
        for (tag in listOf("DriverServiceRouter", "StartRouter")) {
            while (Navigation.contains(tag)) Navigation.detach(Navigation.find(tag)!!)
        }
        // The socket closes before the server it talks to shuts down.
        App.getComponent().network().socket.close()
        server.shutdown()
    }

    /** Runs the main looper until [done] holds, for up to five seconds. */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            // Throws IllegalStateException after five seconds; done is checked before each pass.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Waits for the next unclaimed event of this type and takes it. */
    fun <T : Any> await(type: Class<T>): T {
        until { events.any { type.isInstance(it) } }
        // Only the first matching event is taken, so two awaits need two events.
        return type.cast(events.first { type.isInstance(it) }).also { events.remove(it) }
    }

    /** A server that answers every request with an error, where the app's setting [key] points. */
    fun failingServer(key: String): MockWebServer = MockWebServer().apply {
        // Every request gets status 500.
        dispatcher = object : Dispatcher() { override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500) }
        start()
        App.instance.getSharedPreferences("network", 0).edit().putString(key, url("/").toString()).commit()
    }

    /** Gets the fleet server from the central one, as the start flow does. */
    fun connect() {
        var got = false
        App.getComponent().network().getCentralLoginHelper().requestLocalServerList(object : CentralLoginHelper.Listener {
            override fun onGotServerList(servers: List<String>) { got = true }
            // A failure to get the server list fails the test.
            override fun onError() = error("no servers")
        })
        until { got }
    }

    /** Registers as [who], enters its PIN and opens its session. */
    fun login(who: FleetServer.Driver = driver) {
        // The fleet server's address comes from the central list, so connect goes first.
        connect()
        App.getComponent().preferences().saveLogin(who.token, "car")
        who.pin?.let { App.getComponent().shiftSettings().savePin(it) }
        WSSessionAuth.request()
        // A PIN error fails the login.
        assertNull(await(BusFValidatePin::class.java).error)
    }
}
