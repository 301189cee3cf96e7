/*
 * Each dependency is a lazy property, built on first request and then shared; the getters only
 * return those properties. Some are built from others: the network manager takes the bus, the API
 * provider the network manager, the location provider the driver settings, and the ride controller
 * the preferences and location provider. Requesting one therefore builds its whole chain. The main
 * builder, startBuilder and driverServiceBuilder hand out new objects on each call instead of
 * shared ones.
 */
package ru.aldera.hivetaxidriverapp

import android.content.Context
import app.driver.prefs.AppPreferences
import app.driver.prefs.DriverSettings
import app.driver.prefs.ReturnTripStore
import app.driver.prefs.SessionStorage
import app.driver.prefs.ShiftSettings
import app.main.MainComponent
import app.main.MainComponentImpl
import app.main.MainComponentProvider
import config.LocationState
import location.LocationProvider
import pending.PendingStore
import ridecompletion.RideController
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.LocationSender
import ru.aldera.hivetaxidriverapp.data.network.NetworkManager
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.start.StartComponent
import service.ServiceComponent
import settings.SettingsStore

/**
 * The app-wide component, hand-written: it creates each app-scoped object once and hands it to
 * whoever asks, and builds the main screen's component.
 */
class AppComponent(val context: Context) : MainComponentProvider {

    /**
     * by lazy uses Kotlin's default synchronized mode, so threads asking at the same moment still
     * get a single instance.
     */
    private val bus by lazy { HiveBus() }
    private val networkManager by lazy { NetworkManager(context, bus) }
    private val apis by lazy { ApiProvider(networkManager) }
    private val session by lazy { SessionStorage() }
    private val appPreferences by lazy { AppPreferences(context) }
    private val shift by lazy { ShiftSettings(context) }
    private val settings by lazy { DriverSettings(context) }
    private val sounds by lazy { SettingsStore(context) }
    private val pending by lazy { PendingStore(context) }
    private val location by lazy { LocationProvider(context, settings) }
    private val sender by lazy { LocationSender() }
    private val fleetConfig by lazy { LocationState() }
    private val rides by lazy { RideController(appPreferences, location) }

    val returnTripStore by lazy { ReturnTripStore() }

    /**
     * Each build call creates a new MainComponentImpl; nothing is cached here, unlike the lazy
     * fields above.
     */
    override val builder = object : MainComponent.Builder {
        override fun build(): MainComponent = MainComponentImpl(this@AppComponent)
    }

    fun hiveBus(): HiveBus = bus

    /**
     * Returns a new builder on every call rather than a shared instance.
     */
    fun startBuilder() = StartComponent.Builder()

    fun driverServiceBuilder() = ServiceComponent.Builder(this)

    fun network(): NetworkManager = networkManager

    fun getApiProvider(): ApiProvider = apis

    fun sessionStorage(): SessionStorage = session

    fun preferences(): AppPreferences = appPreferences

    fun shiftSettings(): ShiftSettings = shift

    fun driverSettings(): DriverSettings = settings

    fun settingsStore(): SettingsStore = sounds

    fun pendingStore(): PendingStore = pending

    fun locationProvider(): LocationProvider = location

    fun locationSender(): LocationSender = sender

    /** The fleet's settings for this session. */
    fun getConfig(): LocationState = fleetConfig

    fun getRideController(): RideController = rides
}
