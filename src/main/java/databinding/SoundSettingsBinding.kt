package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import uz.onlinetaxi.driver.R

/**
 * The sound settings' layout (sound_settings); its views are bound by ButterKnife.
 */
class SoundSettingsBinding private constructor(private val root: View) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * Only inflates, detached from parent. No views are looked up, so the root is all callers
         * get.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            SoundSettingsBinding(inflater.inflate(R.layout.sound_settings, parent, false))
    }
}
