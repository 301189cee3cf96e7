package ru.aldera.hivetaxidriverapp

import android.app.Application
import android.content.Intent
import com.google.android.gms.analytics.Tracker
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService

/**
 * The process's application: the one instance (App.instance, or App.app in Kotlin) and its
 * component (appComponent, or App.getComponent()).
 */
class App : Application() {

    lateinit var appComponent: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        // Until this line runs, App.instance, app and getComponent() throw
        // UninitializedPropertyAccessException.
        instance = this
        // Per process: a new process starts with the PIN not entered.
        pinEntered = false
        appComponent = AppComponent(this)
        // From here on, Navigation hears every activity's lifecycle, which is how it knows the
        // current activity.
        registerActivityLifecycleCallbacks(Navigation)
    }

    /** Leaves the app: the driver service stops, the session ends and the screens close. */
    fun exit() {
        // Order: the service stops, then the socket closes, then the screens are detached.
        // finishAffinity closes the task's activities, if one is current.
        stopService(Intent(this, DriverService::class.java))
        resetSession()
        Navigation.clear()
        Navigation.currentActivity()?.finishAffinity()
    }

    /** Ends the driver's socket session; the next request opens a new one. */
    fun resetSession() {
        appComponent.network().socket.close()
    }

    companion object {
        lateinit var instance: App

        val app: App get() = instance

        /** The car PIN was accepted in this process. */
        @JvmStatic
        var pinEntered = false

        @JvmStatic
        fun getComponent(): AppComponent = instance.appComponent

        /** The driver has logged in on this device. */
        val isLoggedIn: Boolean get() = getComponent().preferences().isAuthorized()

        /**
         * Built on first call to tracker(), then shared for the life of the process.
         */
        private val tracker by lazy { Tracker() }

        @JvmStatic
        fun tracker(): Tracker = tracker
    }
}
