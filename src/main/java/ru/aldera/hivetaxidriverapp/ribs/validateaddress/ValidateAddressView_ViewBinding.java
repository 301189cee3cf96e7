/*
 * Binds a ValidateAddressView to its layout. Nine views are stored on the target, and three
 * clickable views get debouncing listeners for the replace, add and edit handlers. Two of the
 * clickable views are found by a numeric id rather than an R.id constant, and neither is stored on
 * the target. The add button is both stored and bound. Unbind detaches the three listeners once.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import uz.onlinetaxi.driver.R;

public final class ValidateAddressView_ViewBinding implements Unbinder {
    private ValidateAddressView target;
    private View replaceView;
    private View addView;
    private View editView;

    @UiThread
    public ValidateAddressView_ViewBinding(ValidateAddressView target) {
        this(target, target);
    }

    @UiThread
    public ValidateAddressView_ViewBinding(ValidateAddressView target, View source) {
        // Every lookup is required. Each of these ids, including the two numeric ones, must be
        // present in source, or construction throws IllegalStateException.
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.order_work_toolbar, "field 'toolbar'", Toolbar.class);
        target.buttonValidateOrder0 = Utils.findRequiredViewAsType(source, R.id.button_validate_order0, "field 'buttonValidateOrder0'", TextView.class);
        target.buttonValidateOrderPrev0 = Utils.findRequiredViewAsType(source, R.id.button_validate_order_prev0, "field 'buttonValidateOrderPrev0'", TextView.class);
        target.buttonValidateOrder1 = Utils.findRequiredViewAsType(source, R.id.button_validate_order1, "field 'buttonValidateOrder1'", TextView.class);
        target.validateOrderInfo = Utils.findRequiredViewAsType(source, R.id.validate_order_info, "field 'validateOrderInfo'", TextView.class);
        target.buttonCase2AddresscontOrder1 = Utils.findRequiredViewAsType(source, R.id.cont_case2_order1, "field 'buttonCase2AddresscontOrder1'", LinearLayout.class);
        target.icAddAddress = Utils.findRequiredViewAsType(source, R.id.ic_button_add_address, "field 'icAddAddress'", ImageView.class);
        target.buttonAddAddress = Utils.findRequiredViewAsType(source, R.id.button_add_address, "field 'buttonAddAddress'", LinearLayout.class);
        target.contButtonOne = Utils.findRequiredViewAsType(source, R.id.cont_button_one, "field 'contButtonOne'", LinearLayout.class);
        // The onRepl handler is tied to the view with this numeric id. Because that view is not
        // one of the stored fields, replaceView is the only reference to it.
        replaceView = Utils.findRequiredView(source, 2131362006, "method 'onRepl'");
        replaceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRepl();
            }
        });
        // button_add_address is looked up again and yields the same LinearLayout already stored in
        // buttonAddAddress. The whole layout is the click target, so a tap anywhere on it calls
        // onAdd.
        addView = Utils.findRequiredView(source, R.id.button_add_address, "method 'onAdd'");
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAdd();
            }
        });
        editView = Utils.findRequiredView(source, 2131362105, "method 'onEditAddressOrder'");
        editView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditAddressOrder();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target being null marks a finished unbind, so a second call throws before touching the
        // listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        replaceView.setOnClickListener(null);
        addView.setOnClickListener(null);
        editView.setOnClickListener(null);
        replaceView = null;
        addView = null;
        editView = null;
    }
}
