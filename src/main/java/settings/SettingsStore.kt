package settings

import android.content.ContentResolver
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import uz.onlinetaxi.driver.R

/**
 * Plays the app's sounds: the one chosen for an event in the sound settings, or the file in
 * res/raw by the event's name, at the chosen volume.
 */
class SettingsStore(private val context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private var player: MediaPlayer? = null

    /**
     * Kept as 0 to 100, default 100, and divided by 100 for the player's 0.0 to 1.0 range.
     */
    var volume: Int
        get() = prefs.getInt(VOLUME, 100)
        set(value) = prefs.edit().putInt(VOLUME, value).apply()

    /** Whether a new offer sounds, as the sound settings' switch says. */
    val offerSound: Boolean get() = prefs.getBoolean(OFFER_SOUND, true)

    /** The app's own sounds. */
    fun available(): List<Uri> = listOf(R.raw.chat, R.raw.close_tariff_sound, R.raw.order_offer2).map {
        Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/raw/${context.resources.getResourceEntryName(it)}")
    }

    fun playSound(name: String, loop: Boolean = false) {
        // A sound chosen in settings wins over the res/raw file of the same name. With neither,
        // nothing plays.
        val chosen = prefs.getString(name, null)?.let { Uri.parse(it) }
        val id = context.resources.getIdentifier(name, "raw", context.packageName)
        // One sound at a time: the previous player is released even when no new one is made.
        player?.release()
        player = when {
            chosen != null -> MediaPlayer.create(context, chosen)
            id != 0 -> MediaPlayer.create(context, id)
            else -> null
        }?.apply {
            isLooping = loop
            setVolume(volume / 100f, volume / 100f)
            start()
        }
    }

    companion object {
        const val PREFS = "sounds"
        const val OFFER_SOUND = "offer_sound"
        private const val VOLUME = "volume"
    }
}
