/*
 * Holds the sound settings interactor for the screen's component. Each call to build makes a new
 * interactor from the given context and settings store.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import android.content.Context
import app.rib.RibComponent
import settings.SettingsStore

/**
 * The sound settings' component.
 */
class SoundSettingsComponent(private val interactor: SoundSettingsInteractor) : RibComponent<SoundSettingsInteractor> {
    override fun interactor() = interactor

    class Builder(private val context: Context, private val sounds: SettingsStore) {
        fun build() = SoundSettingsComponent(SoundSettingsInteractor(context, sounds))
    }
}
