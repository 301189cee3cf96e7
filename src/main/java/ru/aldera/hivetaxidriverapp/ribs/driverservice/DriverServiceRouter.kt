/*
 * Routes the driver-service RIB and posts the app's system notifications. The instance method
 * swaps a read-news router into Navigation. Three JVM-static helpers post a plain message, a
 * new-order alert and a chat alert, and all take their context from Navigation.appContext(). Each
 * helper creates its channel on API 26+, builds a MainActivity intent with CLEAR_TOP and NEW_TASK
 * that its extras or action set apart, wraps it in a PendingIntent keyed by a request code, and
 * notifies under an id. A repeat call with the same id replaces the earlier notification.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import rib.Router
import news.NewsItem
import readnews.ReadNewsParentComponent
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsRouter
import service.DriverServicePresenter
import service.ServiceComponent
import uz.onlinetaxi.driver.R

class DriverServiceRouter(serviceComponent: ServiceComponent) :
    Router<DriverServicePresenter, ServiceComponent>(serviceComponent) {

    fun showReadNews(readItems: List<NewsItem>) {
        // Any router registered under "ReadNewsRouter" is removed first, so a repeat call shows
        // the new readItems instead of leaving an earlier router in place.
        Navigation.remove("ReadNewsRouter")
        // The service component must also implement ReadNewsParentComponent; if it does not, this
        // cast throws ClassCastException.
        val readNewsComponent = (this.component() as ReadNewsParentComponent)
            .readNewsComponentBuilder().readItems(readItems).build()

        val readNewsRouter = ReadNewsRouter(
            readNewsComponent
        )
        // As in DriverService.onCreate, the interactor is given its router before the router is
        // pushed.
        readNewsRouter.interactor().attachRouter(readNewsRouter)
        Navigation.push(readNewsRouter, false)
    }

    companion object{
        @JvmStatic
        fun showNotification(notificationId: Int, notificationText: String) {
            val context = Navigation.appContext()

            val notificationManager = NotificationManagerCompat.from(context)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // The high-importance channel "hivetaxi-driver-default" is shared with
                // showNewOrderNotification. Both create it under the same id and name.
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        "hivetaxi-driver-default",
                        context.getString(R.string.notifications_channel_name),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                )
            }

            val showListIntent = Intent(context, MainActivity::class.java)
            showListIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            showListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // MainActivity can tell this notification apart by kind "direct-notification", and
            // "text" carries the message to show.
            showListIntent.putExtra("kind", "direct-notification")
            showListIntent.putExtra("text", notificationText)
            // The notification id is the request code, so each notification keeps its own text.
            val orderInfoPendingIntent = PendingIntent.getActivity(
                context, notificationId,
                showListIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )

            val title = context.getString(R.string.read_news_type_push)
            val builder  = NotificationCompat.Builder(
                context,
                "hivetaxi-driver-default"
            )
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
                .setContentText(notificationText)
                .setTicker(title)
                .setAutoCancel(true)
                .setContentIntent(orderInfoPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
            // Notification groups are set only from API 24. All plain messages go into one group,
            // so the system can bundle them.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                builder.setGroup("NotificationGroupNotification")

            // A later call with the same notificationId replaces this notification, because the id
            // is also the PendingIntent request code.
            notificationManager.notify(notificationId, builder.build())
        }
        /**
         * Показать уведомление о новом заказе
         * @param orderId - id заказа
         * @param address - адрес подачи
         * @param distance - расстояние
         * @param cost - отоброжаемая стоимость
         */
        @JvmStatic
        fun showNewOrderNotification(orderId: Long, address: String?, distance: String?, cost: String?) {
            val context = Navigation.appContext()

            val notificationManager = NotificationManagerCompat.from(context)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        "hivetaxi-driver-default",
                        context.getString(R.string.notifications_channel_name),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                )
            }

            val showListIntent = Intent(context, MainActivity::class.java)
            showListIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            showListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            showListIntent.putExtra("orderId", orderId)
            showListIntent.action = "ACTION_SHOW_INFO_ORDER"
            // orderId.toInt() keeps only the low 32 bits, so 4294967297L becomes 1. Orders that
            // differ only in higher bits share a request code and a notification id.
            val orderInfoPendingIntent = PendingIntent.getActivity(
                context, orderId.toInt(),
                showListIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )

            val title = context.getString(R.string.new_order)
            // A null address falls back to the default pickup-point string.
            val addressPoint = address ?: context.getString(R.string.WS_o_a_adress_point_default)
            // A null distance shows the not-available string plus the km unit. Otherwise the text
            // is "5.2 km" for distance "5.2".
            val distanceString = if (distance == null) "${context.getString(R.string.not_available)} ${context.getString(
                R.string.km)}" else "$distance ${context.getString(R.string.km)}"
            // Two lines result: the address, then distance and cost three spaces apart. For
            // example "Main St\n5.2 km   12000"; a null cost leaves only trailing spaces.
            val params = "$addressPoint\n${distanceString}   ${cost ?: ""}"
            val builder = NotificationCompat.Builder(
                context,
                "hivetaxi-driver-default"
            )
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(params))
                .setContentText(params)
                .setTicker(title)
                .setAutoCancel(true)
                .setContentIntent(orderInfoPendingIntent)
                .setDefaults(Notification.DEFAULT_ALL).setPriority(Notification.PRIORITY_HIGH)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                builder.setGroup("NotificationGroupNewOrders")
            val notification = builder.build()

            // The id matches the request code, so a new alert for the same order replaces the
            // earlier one and its intent.
            notificationManager.notify(orderId.toInt(), notification)
        }

        @JvmStatic
        fun showChatNotification(orderId: Long, chatConnectionPath: String) {
            val context = Navigation.appContext()

            NotificationManagerCompat.from(context).also {
                // Any channel with id "hivetaxi-driver-chat" is deleted on every call. The
                // notification below is posted on the separate "driver-chat" channel.
                it.deleteNotificationChannel("hivetaxi-driver-chat")

                // An android.resource URI built from the package name and the raw resource id
                // points at the bundled chat sound.
                val soundUri = Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + context.packageName + "/" + R.raw.chat)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From API 26 the channel's sound governs playback. AudioAttributes are null,
                    // so the system uses its defaults for the channel.
                    it.createNotificationChannel(
                        NotificationChannel(
                            "driver-chat",
                            context.getString(R.string.notifications_channel_name),
                            NotificationManager.IMPORTANCE_HIGH
                        ).apply {
                            setSound(soundUri, null)
                        }
                    )
                }

                val intent = Intent(context, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    action = "ACTION_SHOW_CHAT"
                    putExtra("orderId", orderId)
                    putExtra("chatConnectionUrl", chatConnectionPath)
                }
                // The order id is the request code, so each chat notification opens its own order
                // and URL.
                val orderInfoPendingIntent = PendingIntent.getActivity(
                    context, orderId.toInt(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )

                // DEFAULT_SOUND is left out of the defaults so setSound's chat tone is used on
                // versions before channels. The id orderId + 901 turns order 7 into 908, which
                // differs from the 7 that showNewOrderNotification uses for that order, so a chat
                // alert does not replace the order alert.
                val chatNotification = NotificationCompat.Builder(context, "driver-chat")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(context.getString(R.string.notifications_new_chat_message))
                    .setStyle(NotificationCompat.BigTextStyle().bigText(context.getString(R.string.notifications_new_chat_message_from_client)))
                    .setContentText(context.getString(R.string.notifications_new_chat_message_from_client))
                    .setAutoCancel(true)
                    .setContentIntent(orderInfoPendingIntent)
                    .setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                    .setSound(soundUri)
                    .setPriority(Notification.PRIORITY_HIGH)

                // id уведомления чата смещён на 901 от id заказа
                it.notify(orderId.toInt() + 901, chatNotification.build())
            }
        }
    }
}
