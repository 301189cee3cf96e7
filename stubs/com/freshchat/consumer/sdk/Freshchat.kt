// Stand-in for the Freshchat SDK (support chat service): the members the app
// calls. It keeps the push token it is given and records that the conversations were opened;
// there is no chat service behind it.
package com.freshchat.consumer.sdk

import android.content.Context

class Freshchat private constructor() {
    var pushRegistrationToken: String? = null
        private set
    var conversationsShown = 0
        private set

    fun setPushRegistrationToken(token: String) {
        pushRegistrationToken = token
    }

    companion object {
        private val instance = Freshchat()

        @JvmStatic
        fun getInstance(context: Context): Freshchat = instance

        @JvmStatic
        fun showConversations(context: Context) {
            // Only counts the call; no conversation screen opens.
            instance.conversationsShown++
        }
    }
}
