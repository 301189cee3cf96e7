package ru.aldera.hivetaxidriverapp.domain.bus

import android.os.Handler
import android.os.Looper
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

/**
 * The app's event bus (Otto): events are delivered on the main thread, whoever posts them.
 */
class HiveBus : Bus(ThreadEnforcer.ANY) {
    private val main = Handler(Looper.getMainLooper())

    override fun post(event: Any) {
        // Off the main thread, the event is queued to the main looper. It is then delivered later,
        // after the posting code has moved on.
        if (Looper.myLooper() == Looper.getMainLooper()) super.post(event) else main.post { super.post(event) }
    }
}
