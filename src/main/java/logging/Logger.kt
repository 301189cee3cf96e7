package logging

import android.util.Log

/**
 * The app's log: a tag for the next lines, then errors and formatted debug lines.
 */
object Logger {
    /**
     * Shared by all callers: a tag stays until the next tag() call.
     */
    private var tag = "Driver"

    fun tag(tag: String) {
        this.tag = tag
    }

    fun error(throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }

    fun error(message: String) {
        Log.e(tag, message)
    }

    /**
     * Formats in the default locale.
     */
    fun debug(format: String, vararg args: Any?) {
        Log.d(tag, String.format(format, *args))
    }
}
