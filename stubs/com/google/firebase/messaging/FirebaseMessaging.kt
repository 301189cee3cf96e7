// Stand-in for Firebase Cloud Messaging (push service): without the push
// service there is no token, so the token task completes with null.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {
    val token: Task<String?> get() = Tasks.forResult(null)

    /**
     * Deletes nothing here; Firebase revokes the token.
     */
    fun deleteToken(): Task<Void?> = Tasks.forResult(null)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
