/*
 * Binds a TransferMoneyView to its layout. Eight views are stored on the target, and two buttons
 * get debouncing listeners: the floating button stored as myFab calls onClickContinue, and the
 * button stored as continueButton calls onClickConfirm. Unbind removes both listeners and can run
 * once.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import uz.onlinetaxi.driver.R;

public final class TransferMoneyView_ViewBinding implements Unbinder {
    private TransferMoneyView target;
    private View nextView;
    private View confirmView;

    @UiThread
    public TransferMoneyView_ViewBinding(TransferMoneyView target) {
        this(target, target);
    }

    @UiThread
    public TransferMoneyView_ViewBinding(TransferMoneyView target, View source) {
        this.target = target;
        target.driverNameCardView = Utils.findRequiredViewAsType(source, R.id.cv_fragment_transfer_money_driver_name, "field 'driverNameCardView'", CardView.class);
        // The guideline is the only optional lookup. findOptionalViewAsType leaves the field null
        // when the layout has no such id, so the view must cope with a null guideline. Every other
        // id is required and throws IllegalStateException if missing.
        target.guideline = Utils.findOptionalViewAsType(source, R.id.gl_fragment_transfer_money, "field 'guideline'", Guideline.class);
        target.driverNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_transfer_money_driver_name_value, "field 'driverNameTextView'", TextView.class);
        target.driverEditText = Utils.findRequiredViewAsType(source, R.id.et_fragment_transfer_money_driver, "field 'driverEditText'", EditText.class);
        target.amountEditText = Utils.findRequiredViewAsType(source, R.id.et_fragment_transfer_money_amount, "field 'amountEditText'", EditText.class);
        target.continueButton = Utils.findRequiredViewAsType(source, R.id.btn_fragment_transfer_money_continue, "field 'continueButton'", Button.class);
        target.myFab = Utils.findRequiredViewAsType(source, R.id.ib_fragment_transfer_money_next, "field 'myFab'", FloatingActionButton.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_transfer, "field 'toolbar'", Toolbar.class);
        // The listener fields hold the same view objects as the target's fields, so no second
        // lookup is made. Note the crossed names: the next button goes to onClickContinue, while
        // continueButton goes to onClickConfirm.
        nextView = target.myFab;
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickContinue();
            }
        });
        confirmView = target.continueButton;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind fails here. The listeners are removed, but the target's own view fields
        // keep their views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        nextView.setOnClickListener(null);
        confirmView.setOnClickListener(null);
        nextView = null;
        confirmView = null;
    }
}
