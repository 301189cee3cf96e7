/*
 * Binds a FreeRideOptionsView to its layout. It fills the options list and toolbar fields and
 * sends taps on the continue button to onNextClick through a debounced listener. unbind clears
 * that listener and its reference, and throws if called a second time.
 */
package ru.aldera.hivetaxidriverapp.ribs.freerideoptions;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import uz.onlinetaxi.driver.R;

public final class FreeRideOptionsView_ViewBinding implements Unbinder {
    private FreeRideOptionsView target;
    private View clickView;

    @UiThread
    public FreeRideOptionsView_ViewBinding(FreeRideOptionsView target) {
        this(target, target);
    }

    @UiThread
    public FreeRideOptionsView_ViewBinding(FreeRideOptionsView target, View source) {
        this.target = target;
        // A missing id or a view of the wrong type fails here with IllegalStateException, and the
        // message names the field.
        target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_fragment_free_options_list, "field 'rvOptions'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_free_ride_options, "field 'mToolbar'", Toolbar.class);
        clickView = Utils.findRequiredView(source, R.id.btn_fragment_free_options_continue, "method 'onNextClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
