/*
 * Keeps the sound settings screen's state in state flows and writes each change both to storage
 * and to the flow that is read from. Sounds and the offer flag are stored in the shared
 * preferences file named by SettingsStore.PREFS, while the volume goes through the settings store.
 * Each preference key has one cached flow, created on first use from its saved uri. Because of
 * that cache, updateSound reaches the same flow that the matching public property exposes. The
 * offer flag defaults to on when nothing is saved.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import settings.SettingsStore
import util.guard.BaseInteractor

/**
 * The sound settings: a sound for each event (a tap moves to the next of the app's sounds and
 * plays it), the volume, and whether offers sound; all saved.
 */
class SoundSettingsInteractor(private val context: Context, private val sounds: SettingsStore) : BaseInteractor() {

    class Sound(val uri: Uri, val name: String)

    private val prefs = context.getSharedPreferences(SettingsStore.PREFS, Context.MODE_PRIVATE)
    private val flows = mutableMapOf<String, MutableStateFlow<Sound?>>()

    /**
     * Looks up the flow for a preference key, or creates it. A key with no saved string starts its
     * flow at null.
     */
    private fun sound(type: String) = flows.getOrPut(type) { MutableStateFlow(prefs.getString(type, null)?.let { sound(Uri.parse(it)) }) }

    private fun sound(uri: Uri) = Sound(uri, uri.lastPathSegment ?: uri.toString())

    val newOrderSound: StateFlow<Sound?> = sound("got_new_order")
    val thisOrderSound: StateFlow<Sound?> = sound("order_changed")
    val setAutoSound: StateFlow<Sound?> = sound("order_offer1")
    val preOrderSound: StateFlow<Sound?> = sound("pre_order")
    val newsSound: StateFlow<Sound?> = sound("news_sound")
    val pushSound: StateFlow<Sound?> = sound("push_sound")
    val closeTariffSound: StateFlow<Sound?> = sound("close_tariff_sound")
    val volumeState = MutableStateFlow(sounds.volume)
    private val offerSound = MutableStateFlow(prefs.getBoolean(SettingsStore.OFFER_SOUND, true))
    val offerSoundState: Flow<Boolean> = offerSound

    fun init() = Unit

    /** The next of the app's sounds for this type, saved and played. */
    fun updateSound(update: SoundUpdate) {
        val all = sounds.available()
        // Moves to the entry after the current one. With three sounds and the current one at index
        // 2, (2 + 1) % 3 = 0 wraps to the first. A null or unlisted current uri makes indexOf
        // return -1, so index 0 is chosen.
        val next = all[(all.indexOf(update.uri?.let { Uri.parse(it) }) + 1) % all.size]
        // Saves under the type code, the same key that sound(type) reads at startup, so the choice
        // is there next time.
        prefs.edit().putString(update.typeCode, next.toString()).apply()
        // Sets the cached flow for this type, so collectors get the new sound without reading the
        // preferences again.
        sound(update.typeCode).value = sound(next)
        sounds.playSound(update.typeCode)
    }

    fun setOfferSound(enabled: Boolean) {
        prefs.edit().putBoolean(SettingsStore.OFFER_SOUND, enabled).apply()
        offerSound.value = enabled
    }

    fun setVolume(volume: Int) {
        sounds.volume = volume
        volumeState.value = volume
    }

    fun onBack() {
        router?.let { Navigation.detach(it) }
    }
}
