package ru.aldera.hivetaxidriverapp

import android.app.Application
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * The process's application: the one instance (App.instance, or App.app in Kotlin) and its
 * component (appComponent, or App.getComponent()).
 */
class App : Application() {

    lateinit var appComponent: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        pinEntered = false
        appComponent = AppComponent(this)
        registerActivityLifecycleCallbacks(Navigation)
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
    }
}
