/*
 * Binds FValidatePin's PIN field by id and sends debounced clicks on the back button to onPinBask.
 * The lookups are required, so a missing id or a field of another type fails at bind time. unbind
 * clears the listener and the view kept here, and a second call throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import uz.onlinetaxi.driver.R;

public final class FValidatePin_ViewBinding implements Unbinder {
    private FValidatePin target;
    private View backView;

    @UiThread
    public FValidatePin_ViewBinding(FValidatePin target, View source) {
        this.target = target;
        target.pinValue = Utils.findRequiredViewAsType(source, R.id.pin_value, "field 'pinValue'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.fl_button_bask, "method 'onPinBask'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPinBask();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
