/*
 * Timer task that, on its first run, cancels itself on the UI thread and finishes the activity.
 */
package ru.aldera.hivetaxidriverapp.ribs.start

import java.util.TimerTask

class StartPollTask internal constructor(private val activity: ActivityStart) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            cancel()
            activity.finish()
        }
    }
}
