/*
 * Binds a GpsDrawerView to its layout. Eleven views go into the view's fields: the radio group,
 * the status icon, and text views for the title, times, coordinates, accuracy, speed and a count.
 * Taps on two views go to onGoogleClick and onGpsClick through debounced listeners. unbind clears
 * both listeners and both references, and throws if the bindings were already cleared.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import uz.onlinetaxi.driver.R;

public final class GpsDrawerView_ViewBinding implements Unbinder {
    private GpsDrawerView target;
    private View googleView;
    private View gpsView;

    @UiThread
    public GpsDrawerView_ViewBinding(GpsDrawerView target) {
        // The view is its own lookup root, so its layout must be inflated before binding.
        this(target, target);
    }

    @UiThread
    public GpsDrawerView_ViewBinding(GpsDrawerView target, View source) {
        this.target = target;
        // Lookups run in order and stop at the first missing id or wrong type with an
        // IllegalStateException that names the field. Fields set before that point stay set.
        target.gpsRadioGroup = Utils.findRequiredViewAsType(source, R.id.fg_gps_radio_group, "field 'gpsRadioGroup'", RadioGroup.class);
        target.icStatusGps = Utils.findRequiredViewAsType(source, R.id.fg_ic_status_gps, "field 'icStatusGps'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.fg_title, "field 'title'", TextView.class);
        target.timeGps = Utils.findRequiredViewAsType(source, R.id.fg_get_time_gps, "field 'timeGps'", TextView.class);
        target.timeStartGps = Utils.findRequiredViewAsType(source, R.id.fg_monitor_time_start_gps, "field 'timeStartGps'", TextView.class);
        target.timeCurrent = Utils.findRequiredViewAsType(source, R.id.fg_time, "field 'timeCurrent'", TextView.class);
        target.valueLat = Utils.findRequiredViewAsType(source, R.id.fg_lat, "field 'valueLat'", TextView.class);
        target.valueLon = Utils.findRequiredViewAsType(source, R.id.fg_lon, "field 'valueLon'", TextView.class);
        target.valueAccur = Utils.findRequiredViewAsType(source, R.id.fg_accur, "field 'valueAccur'", TextView.class);
        target.valueSpeed = Utils.findRequiredViewAsType(source, R.id.fg_speed, "field 'valueSpeed'", TextView.class);
        target.errAllCount = Utils.findRequiredViewAsType(source, R.id.fg_monitor_timeout_count, "field 'errAllCount'", TextView.class);
        // Only this binding keeps the clickable view, so unbind can clear it; the view class never
        // receives it.
        googleView = Utils.findRequiredView(source, R.id.fg_google, "method 'onGoogleClick'");
        googleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoogleClick();
            }
        });
        gpsView = Utils.findRequiredView(source, R.id.fg_gps, "method 'onGpsClick'");
        gpsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGpsClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Removing the listeners lets both clickable views release the anonymous listeners, which
        // hold the target view.
        googleView.setOnClickListener(null);
        gpsView.setOnClickListener(null);
        googleView = null;
        gpsView = null;
    }
}
