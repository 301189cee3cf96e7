/*
 * Attaches the sound settings view to its layout. The constructor looks up each required child by
 * id and stores it in the target's fields. It then wires seven row containers to one debounced
 * click handler. Every lookup is required, so a layout that lacks any of these ids fails when
 * binding rather than later. unbind drops the target and detaches every row listener. It works
 * only once: a second call throws IllegalStateException.
 */
package ru.aldera.hivetaxidriverapp.ribs.soundsettings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.kyleduo.switchbutton.SwitchButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import uz.onlinetaxi.driver.R;

public final class SoundSettingsView_ViewBinding implements Unbinder {
    private SoundSettingsView target;
    /**
     * Sized for the seven rows bound below. Every slot is filled before the loop that sets
     * listeners, and unbind walks the same array.
     */
    private final View[] clickViews = new View[7];

    @UiThread
    public SoundSettingsView_ViewBinding(SoundSettingsView target) {
        // The view is its own root when searching for children.
        this(target, target);
    }

    @UiThread
    public SoundSettingsView_ViewBinding(SoundSettingsView target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_view_sound_settings, "field 'toolbar'", Toolbar.class);
        target.offerSoundSwitch = Utils.findRequiredViewAsType(source, R.id.sb_view_sound_settings_offer, "field 'offerSoundSwitch'", SwitchButton.class);
        target.volumeSlider = Utils.findRequiredViewAsType(source, R.id.sb_view_sound_settings_volume, "field 'volumeSlider'", AppCompatSeekBar.class);
        target.newOrderTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_new_order_value, "field 'newOrderTextView'", AppCompatTextView.class);
        target.thisOrderTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_this_order_value, "field 'thisOrderTextView'", AppCompatTextView.class);
        target.setAutoTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_set_auto_value, "field 'setAutoTextView'", AppCompatTextView.class);
        target.preOrderTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_pre_order_value, "field 'preOrderTextView'", AppCompatTextView.class);
        target.newsTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_news_value, "field 'newsTextView'", AppCompatTextView.class);
        target.pushTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_push_value, "field 'pushTextView'", AppCompatTextView.class);
        target.closeTariffTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_close_tariff_value, "field 'closeTariffTextView'", AppCompatTextView.class);
        target.volumeValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_sound_settings_volume_value, "field 'volumeValueTextView'", AppCompatTextView.class);
        // All seven rows share onClickMenuItemSound. The handler gets the clicked row as its
        // argument, and that argument is the only thing that tells the rows apart.
        clickViews[0] = Utils.findRequiredView(source, R.id.ll_view_sound_settings_new_order, "method 'onClickMenuItemSound'");
        clickViews[1] = Utils.findRequiredView(source, R.id.ll_view_sound_settings_change_order, "method 'onClickMenuItemSound'");
        clickViews[2] = Utils.findRequiredView(source, R.id.ll_view_sound_settings_set_auto, "method 'onClickMenuItemSound'");
        clickViews[3] = Utils.findRequiredView(source, R.id.rl_view_sound_settings_pre_order, "method 'onClickMenuItemSound'");
        clickViews[4] = Utils.findRequiredView(source, R.id.ll_view_sound_settings_news, "method 'onClickMenuItemSound'");
        clickViews[5] = Utils.findRequiredView(source, R.id.ll_view_sound_settings_push, "method 'onClickMenuItemSound'");
        clickViews[6] = Utils.findRequiredView(source, R.id.ll_view_sound_settings_close_tariff, "method 'onClickMenuItemSound'");
        for (View view : clickViews) {
            // DebouncingOnClickListener drops clicks that come while an earlier debounced click is
            // still waiting to be re-enabled. A fast double tap therefore reaches the handler
            // once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickMenuItemSound(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Each listener captured the target view, so clearing the listeners stops the rows from
        // keeping the view reachable after unbind.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
