package settings

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays the app's sounds, each a file in res/raw by its name.
 */
class SettingsStore(private val context: Context) {
    private var player: MediaPlayer? = null

    fun playSound(name: String, loop: Boolean = false) {
        val id = context.resources.getIdentifier(name, "raw", context.packageName)
        if (id == 0) return
        player?.release()
        player = MediaPlayer.create(context, id)?.apply {
            isLooping = loop
            start()
        }
    }
}
