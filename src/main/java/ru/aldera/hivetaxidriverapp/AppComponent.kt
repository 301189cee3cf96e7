package ru.aldera.hivetaxidriverapp

import android.content.Context
import app.driver.prefs.AppPreferences
import app.driver.prefs.ReturnTripStore
import app.driver.prefs.SessionStorage
import app.driver.prefs.ShiftSettings
import ru.aldera.hivetaxidriverapp.data.network.NetworkManager
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * The app-wide component, hand-written: it creates each app-scoped object once and hands it to
 * whoever asks.
 */
class AppComponent(val context: Context) {

    private val bus by lazy { HiveBus() }
    private val networkManager by lazy { NetworkManager(context, bus) }
    private val session by lazy { SessionStorage() }
    private val appPreferences by lazy { AppPreferences(context) }
    private val shift by lazy { ShiftSettings(context) }

    val returnTripStore by lazy { ReturnTripStore() }

    fun hiveBus(): HiveBus = bus

    fun network(): NetworkManager = networkManager

    fun sessionStorage(): SessionStorage = session

    fun preferences(): AppPreferences = appPreferences

    fun shiftSettings(): ShiftSettings = shift
}
