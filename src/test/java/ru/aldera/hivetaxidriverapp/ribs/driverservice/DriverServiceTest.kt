/*
 * Runs DriverService directly with Robolectric after a fleet login and checks what it shows
 * outside the activity. That covers its foreground notification, its router in Navigation, the
 * floating window toggled by start intents, and notifications built from server pushes. Start
 * commands are sent by calling onStartCommand with hand-built intents, and window presence is read
 * from the shadow window manager. The second test also follows notifications' content intents and
 * checks that news requested over the socket opens the reader.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import ru.aldera.hivetaxidriverapp.Fleet
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsRouter
import standin.server.FleetServer
import uz.onlinetaxi.driver.R

@RunWith(RobolectricTestRunner::class)
class DriverServiceTest {
    private val fleet = Fleet()
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun tearDown() {
        fleet.stop()
    }

    @Test
    fun foregroundNotificationAndTaximeterWindow() {
        fleet.login()
        val controller = Robolectric.buildService(DriverService::class.java).create()
        val service = controller.get()
        // The first start puts the service in the foreground with the app name as the title and
        // attaches its router.
        service.onStartCommand(Intent(), 0, 1)
        assertEquals(app.getString(R.string.app_name),
            shadowOf(service).lastForegroundNotification.extras.getString("android.title"))
        assertTrue(Navigation.contains("DriverServiceRouter"))

        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE))
        val show = Intent().putExtra("enabledWindowTaximetr", true).putExtra("appIdParent", "taximeter")
        // Two identical show intents leave one window, not two. A hide intent with another parent
        // id removes it.
        service.onStartCommand(show, 0, 2)
        service.onStartCommand(show, 0, 3)
        assertEquals(1, windows.views.size)
        service.onStartCommand(Intent().putExtra("enabledWindowTaximetr", false).putExtra("appIdParent", "home"), 0, 4)
        assertEquals(0, windows.views.size)

        service.onStartCommand(show, 0, 5)
        // Destroying the service while the window is shown removes both the window and the router.
        controller.destroy()
        assertTrue(!Navigation.contains("DriverServiceRouter"))
        assertEquals(0, windows.views.size)
    }

    @Test
    fun pushesBecomeNotificationsAndUnreadNewsOpens() {
        fleet.login()
        Robolectric.buildService(DriverService::class.java).create()
        // Pushes are sent only after the server has seen Session.auth twice.
        fleet.until { fleet.server.calls.count { it == "Session.auth" } == 2 }

        fleet.server.push(1, "Notification.text", mapOf("id" to 5, "text" to "Car wash is free today"))
        fleet.server.push(1, "Order.new", mapOf("orderId" to 77, "address" to "Chorsu", "distance" to "2.5", "cost" to "15000"))
        fleet.server.push(1, "Chat.message", mapOf("orderId" to 77, "chatConnectionUrl" to "ws://localhost/chat/77"))
        // Each push gets its own notification id: the text keeps id 5, the new order uses order id
        // 77, and the chat uses the order id plus 901.
        fleet.until { notifications.activeNotifications.size == 3 }
        val byId = notifications.activeNotifications.associateBy { it.id }
        assertEquals("Car wash is free today", byId.getValue(5).notification.extras.getString("android.text"))
        assertEquals("Chorsu\n2.5 km   15000", byId.getValue(77).notification.extras.getString("android.text"))
        assertNotNull(byId[77 + 901])

        // A second text and a chat for order 78 add two more notifications, five in all, while the
        // earlier ids remain.
        fleet.server.push(1, "Notification.text", mapOf("id" to 6, "text" to "Office closed"))
        fleet.server.push(1, "Chat.message", mapOf("orderId" to 78, "chatConnectionUrl" to "ws://localhost/chat/78"))
        fleet.until { notifications.activeNotifications.size == 5 }
        // Reads the intent saved in a notification's content PendingIntent, that is, what tapping
        // it would open.
        fun opened(id: Int) = shadowOf(notifications.activeNotifications.single { it.id == id }.notification.contentIntent).savedIntent
        assertEquals("Car wash is free today", opened(5).getStringExtra("text"))
        assertEquals(77L, opened(77 + 901).getLongExtra("orderId", 0))
        assertEquals("ws://localhost/chat/77", opened(77 + 901).getStringExtra("chatConnectionUrl"))

        fleet.server.news.add(FleetServer.News(3, "2026-12-12T09:00:00", "Holiday hours", "Open all day"))
        // The news request ends with the reader open, holding only the newly added article.
        ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarFleetNews.request(10)
        fleet.until { Navigation.contains("ReadNewsRouter") }
        assertEquals("Holiday hours", (Navigation.find("ReadNewsRouter") as ReadNewsRouter).interactor().readItems.single().title)
    }
}
