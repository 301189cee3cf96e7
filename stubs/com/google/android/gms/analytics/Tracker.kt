// Stand-in for the Google Analytics tracker (analytics service): it keeps
// the hits it is sent, with the screen name set at the time; nothing leaves the device.
package com.google.android.gms.analytics

class Tracker {
    private var screenName: String? = null
    val hits = mutableListOf<Map<String, String>>()

    fun setScreenName(screenName: String?) {
        this.screenName = screenName
    }

    fun send(hit: Map<String, String>) {
        hits.add(hit + ("screenName" to (screenName ?: "")))
    }
}
