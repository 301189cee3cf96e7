package utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The clock the app shows times by, and its time formats.
 */
object Constants {
    /**
     * formatTime uses the device's time zone and a new formatter each call.
     */
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** A moment as the time of day, HH:mm:ss. */
    @JvmStatic
    fun formatTime(millis: Long): String = SimpleDateFormat("HH:mm:ss", Locale.US).format(Date(millis))

    /** A span of seconds as H:MM:SS. */
    @JvmStatic
    fun formatDuration(seconds: Int): String = String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
}
