package pending

import android.content.Context

/**
 * A stop-list report waiting to be sent to the server.
 */
class PendingStore(context: Context) {
    private val prefs = context.getSharedPreferences("pending", Context.MODE_PRIVATE)

    /**
     * Null when nothing waits. apply() writes in the background.
     */
    var pending: String?
        get() = prefs.getString("pending", null)
        set(value) = prefs.edit().putString("pending", value).apply()
}
