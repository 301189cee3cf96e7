/*
 * Binds a FreeRideTariffsView to its layout. It fills the toolbar and tariff list fields and
 * routes taps on the success button to onTariffSelectSuccessClick through a debounced listener.
 * unbind drops the listener and references, and throws if called again.
 */
package ru.aldera.hivetaxidriverapp.ribs.freeridetariffs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import uz.onlinetaxi.driver.R;

public final class FreeRideTariffsView_ViewBinding implements Unbinder {
    private FreeRideTariffsView target;
    private View clickView;

    @UiThread
    public FreeRideTariffsView_ViewBinding(FreeRideTariffsView target) {
        // The view is both the target and the lookup root, so its layout must already be inside
        // it.
        this(target, target);
    }

    @UiThread
    public FreeRideTariffsView_ViewBinding(FreeRideTariffsView target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_free_ride_tariffs, "field 'toolbar'", Toolbar.class);
        target.rvTariffs = Utils.findRequiredViewAsType(source, R.id.rv_free_ride_tariffs, "field 'rvTariffs'", RecyclerView.class);
        // Throws IllegalStateException if the button id is absent, quoting the handler name in the
        // message.
        clickView = Utils.findRequiredView(source, R.id.btn_fragment_free_ride_tariffs_success, "method 'onTariffSelectSuccessClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTariffSelectSuccessClick();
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
