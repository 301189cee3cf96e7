/*
 * Builds the sound settings screen from an inflated binding and its interactor, and handles back
 * presses by detaching this router through Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import rib.CoroutineLauncher
import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.SoundSettingsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class SoundSettingsRouter(component: SoundSettingsComponent) : BaseViewRouter<SoundSettingsComponent>(component) {

    override fun createView(viewParent: ViewGroup): CoroutineLauncher {
        val binding = SoundSettingsBinding.inflate(LayoutInflater.from(viewParent.context), viewParent)
        // The `as` cast throws if the component's interactor is not a SoundSettingsInteractor.
        return SoundSettingsView(binding, interactor() as SoundSettingsInteractor, viewParent.context)
    }

    /**
     * Returns true, so the back press always counts as handled.
     */
    override fun handleBack(): Boolean { Navigation.detach(this, true); return true }
}
