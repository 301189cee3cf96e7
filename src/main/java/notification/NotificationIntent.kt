package notification

import android.content.Intent
import android.os.Bundle

/**
 * The intent a notification opened the main screen with.
 */
class NotificationIntent(private val intent: Intent?) {
    /**
     * A null intent gives null extras and a null action, not an exception.
     */
    fun extras(): Bundle? = intent?.extras

    fun action(): String? = intent?.action
}
