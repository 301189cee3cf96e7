package ru.aldera.hivetaxidriverapp

import android.content.Context
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * The app-wide component, hand-written: it creates each app-scoped object once and hands it to
 * whoever asks.
 */
class AppComponent(val context: Context) {

    private val bus by lazy { HiveBus() }

    fun hiveBus(): HiveBus = bus
}
