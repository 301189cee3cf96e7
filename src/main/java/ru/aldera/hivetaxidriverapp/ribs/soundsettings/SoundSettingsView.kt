/*
 * Shows the sound settings screen: one row per event type with the chosen sound's name, a switch
 * for the offer sound and a volume slider. In onCreate, ButterKnife binds the views, and then
 * flows from the interactor are observed to fill the labels, switch and slider. User actions go
 * back to the interactor. Row clicks send a SoundUpdate, switch toggles call setOfferSound, and
 * slider releases call setVolume.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.flow.asStateFlow
import databinding.SoundSettingsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import uz.onlinetaxi.driver.R

/**
 * The constructor takes a binding and an interactor instead of the standard View constructors, so
 * the view can only be built in code; this silences the lint check about that.
 */
@SuppressLint("ViewConstructor")
class SoundSettingsView(binding: SoundSettingsBinding, presenter: SoundSettingsInteractor, context: Context) : BaseFrameLayout<SoundSettingsBinding, SoundSettingsInteractor>(binding, presenter, context) {

    @BindView(R.id.tb_view_sound_settings)
    lateinit var toolbar: Toolbar

    @BindView(R.id.sb_view_sound_settings_offer)
    lateinit var offerSoundSwitch: SwitchButton

    @BindView(R.id.sb_view_sound_settings_volume)
    lateinit var volumeSlider: AppCompatSeekBar

    @BindView(R.id.tv_view_sound_settings_new_order_value)
    lateinit var newOrderTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_this_order_value)
    lateinit var thisOrderTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_set_auto_value)
    lateinit var setAutoTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_pre_order_value)
    lateinit var preOrderTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_news_value)
    lateinit var newsTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_push_value)
    lateinit var pushTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_close_tariff_value)
    lateinit var closeTariffTextView: AppCompatTextView

    @BindView(R.id.tv_view_sound_settings_volume_value)
    lateinit var volumeValueTextView: AppCompatTextView

    @OnClick(
        R.id.ll_view_sound_settings_new_order,
        R.id.rl_view_sound_settings_pre_order,
        R.id.ll_view_sound_settings_set_auto,
        R.id.ll_view_sound_settings_change_order,
        R.id.ll_view_sound_settings_push,
        R.id.ll_view_sound_settings_news,
        R.id.ll_view_sound_settings_close_tariff
    )
    /**
     * Pairs the clicked row's type code with the URI of that type's current sound; any other view
     * id returns without an update.
     */
    fun onClickMenuItemSound(view: View) {
        val (typeCode, uriStr) = when(view.id) {
            // When a type has no current sound, its URI is null.
            R.id.ll_view_sound_settings_new_order -> "got_new_order" to presenter.newOrderSound.value?.uri
            R.id.ll_view_sound_settings_change_order -> "order_changed" to presenter.thisOrderSound.value?.uri
            R.id.ll_view_sound_settings_set_auto -> "order_offer1" to presenter.setAutoSound.value?.uri
            R.id.rl_view_sound_settings_pre_order -> "pre_order" to presenter.preOrderSound.value?.uri
            R.id.ll_view_sound_settings_news -> "news_sound" to presenter.newsSound.value?.uri
            R.id.ll_view_sound_settings_push -> "push_sound" to presenter.pushSound.value?.uri
            R.id.ll_view_sound_settings_close_tariff -> "close_tariff_sound" to presenter.closeTariffSound.value?.uri
            else -> return
        }
        // The URI is converted to a string only when present, so a type with no current sound
        // sends a null string.
        presenter.updateSound(SoundUpdate(typeCode, uriStr?.toString()))
    }

    override fun onCreate() {
        super.onCreate()
        // Binding must come before the toolbar and the other bound fields are used below.
        ButterKnife.bind(this)
        toolbar.setOnBackClickListener { presenter.onBack() }
        toolbar.setTitle(R.string.view_sound_settings_toolbar)

        // Forwards every checked change, including the user's toggles, to the interactor.
        offerSoundSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.setOfferSound(isChecked ) }

        // setSoundName shows the default label when a type has no sound or its name is null.
        observe(presenter.newOrderSound) { setSoundName(newOrderTextView, it?.name) }
        observe(presenter.thisOrderSound) { setSoundName(thisOrderTextView, it?.name) }
        observe(presenter.setAutoSound) { setSoundName(setAutoTextView, it?.name) }
        observe(presenter.preOrderSound) { setSoundName(preOrderTextView, it?.name) }
        observe(presenter.newsSound) { setSoundName(newsTextView, it?.name) }
        observe(presenter.pushSound) { setSoundName(pushTextView, it?.name) }
        observe(presenter.closeTariffSound) { setSoundName(closeTariffTextView, it?.name) }

        // Sets both the slider and its label from the stored volume, for example 70 shows "70%".
        observe(presenter.volumeState.asStateFlow()) {
            volumeSlider.progress = it
            volumeValueTextView.text = "$it%"
        }
        // The NoEvent setter updates the switch without firing the listener above, so state pushed
        // from the interactor is not sent back to setOfferSound.
        observe(presenter.offerSoundState) { offerSoundSwitch.setCheckedImmediatelyNoEvent(it) }

        volumeSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only the label follows the thumb while dragging; the interactor is not told yet.
                volumeValueTextView.text = "$progress%"
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Sends the volume once, when the drag ends, so intermediate positions never reach
            // setVolume.
            override fun onStopTrackingTouch(seekBar: SeekBar?) { presenter.setVolume(volumeSlider.progress) }
        })
    }

    /**
     * A null name shows the default-settings string; any other name, even an empty one, is shown
     * as given.
     */
    private fun setSoundName(view: AppCompatTextView, name: String?) {
        when(name == null) {
            true -> view.setText(R.string.default_settings)
            else -> view.text = name
        }
    }
}
