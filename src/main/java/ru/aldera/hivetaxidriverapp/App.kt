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
        appComponent = AppComponent(this)
        registerActivityLifecycleCallbacks(Navigation)
    }

    companion object {
        lateinit var instance: App
            private set

        val app: App get() = instance

        @JvmStatic
        fun getComponent(): AppComponent = instance.appComponent
    }
}
