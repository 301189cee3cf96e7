/*
 * Binds a QiwiSuccessView's toolbar, sum and phone text views and its finish button by id. Finish
 * clicks go through a debouncing listener to the view's onFinishClick. unbind clears the click
 * listener and the references held here, and calling it twice throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import uz.onlinetaxi.driver.R;

public final class QiwiSuccessView_ViewBinding implements Unbinder {
    private QiwiSuccessView target;
    private View finishView;

    @UiThread
    public QiwiSuccessView_ViewBinding(QiwiSuccessView target) {
        // With no separate source the target itself is searched, so the ids must lie in its own
        // hierarchy.
        this(target, target);
    }

    @UiThread
    public QiwiSuccessView_ViewBinding(QiwiSuccessView target, View source) {
        this.target = target;
        // A required lookup: a missing id or a wrong view type fails with an exception that names
        // the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.qiwi_toolbar, "field 'toolbar'", Toolbar.class);
        target.textViewSumma = Utils.findRequiredViewAsType(source, R.id.f_fpfinish_money_text_summa, "field 'textViewSumma'", TextView.class);
        target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.f_fpfinish_money_text_phone, "field 'textViewPhone'", TextView.class);
        finishView = Utils.findRequiredView(source, R.id.qiwi_success_finish, "method 'onFinishClick'");
        // The debouncing listener ignores taps that follow the first too closely, so a double tap
        // runs finish once.
        finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
