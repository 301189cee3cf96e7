/*
 * Runs the driver-service RIB for as long as the service lives, and shows or hides a floating
 * window on request. onCreate builds the router from the app component, hands it to its
 * interactor, calls init and pushes it onto Navigation. onDestroy finds that router again by its
 * name, detaches it and closes any open window. onStartCommand takes one of two paths, chosen by
 * the "appIdParent" extra: without it the service goes to the foreground, and with it the NaviItem
 * window is replaced or closed. The window field links onStartCommand and onDestroy.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.window.NaviItem
import uz.onlinetaxi.driver.R

class DriverService : Service() {

    /**
     * Holds the NaviItem currently shown, or null. Only onStartCommand assigns it, and onDestroy
     * closes it.
     */
    private var window: NaviItem? = null

    override fun onBind(intent: Intent?): IBinder {
        // A new plain Binder with no methods is returned, so a bound client gets no interface to
        // call into the service.
        return Binder()
    }

    /**
     * Создаём RIB сервиса и подключаем его к навигации
     */
    override fun onCreate() {
        super.onCreate()
        val appComponent = App.app.appComponent
        val serviceComponent = appComponent.driverServiceBuilder().build()
        val driverServiceRouter = DriverServiceRouter(
            serviceComponent
        )
        val driverServicePresenter = driverServiceRouter.interactor()
        // The interactor gets its router before init runs, so init already has the router
        // attached.
        driverServicePresenter.attachRouter(
            driverServiceRouter
        )
        driverServicePresenter.init()
        Navigation.push(
            driverServiceRouter,
            true
        )
    }

    override fun onDestroy() {
        // The lookup uses the name under which the router pushed in onCreate is found. If nothing
        // is found, only the window is closed.
        val driverServiceRouter =
            Navigation.find("DriverServiceRouter")
        driverServiceRouter?.let {
            Navigation.detach(
                driverServiceRouter
            )
        }
        window?.close()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart can deliver a null intent. The elvis then gives false and activePage
        // stays null, so that restart takes the foreground branch.
        val enabledWindow = intent?.getBooleanExtra("enabledWindowTaximetr", false) ?: false
        val activePage = intent?.getStringExtra("appIdParent")
        // Без appIdParent сервис уходит на передний план, иначе показываем или скрываем окно таксометра
        if (activePage == null) {
            val notificationIntent = Intent(this, MainActivity::class.java)
            notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every start,
            // which always opens MainActivity.
            val pendingIntent = PendingIntent.getActivity(
                this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val appName = getString(R.string.app_name)
            // Notification channels exist only from API 26. Calling again with the same id does
            // not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = "uz.onlinetaxi.driver"
                val channel = NotificationChannel(
                    channelId,
                    appName,
                    NotificationManager.IMPORTANCE_LOW
                )
                channel.enableLights(true)
                channel.lightColor = Color.RED
                channel.setShowBadge(true)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                manager?.createNotificationChannel(channel)
            }
            // This channel id must match the one created above, or on API 26+ the notification has
            // no channel to post to.
            val notificationBuilder = NotificationCompat.Builder(applicationContext, "uz.onlinetaxi.driver")
                .setContentTitle(this.resources.getString(R.string.app_name))
                .setSound(null)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pendingIntent)
            val notification = notificationBuilder.build()
            // FLAG_NO_CLEAR stops the user's clear-all action from removing the foreground
            // notification.
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
            // The overload that takes a service type exists only from API 29. There the service is
            // declared as a location service.
            if (Build.VERSION.SDK_INT >= 29) {
                // Id 101 names the foreground notification, so each later start replaces it
                // instead of adding another.
                startForeground(101,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
            } else{
                startForeground(101, notification)
            }


        } else {
            if (enabledWindow) {
                // A window that is already open is closed before the new one replaces it.
                window?.close()
                window = NaviItem(this).apply { show(activePage) }
            } else {
                window?.let {
                    it.close()
                }
                window = null

            }
        }

        // START_STICKY asks the system to recreate the service after it is killed. The null intent
        // of that restart is handled by the defaults above.
        return START_STICKY
    }
}
