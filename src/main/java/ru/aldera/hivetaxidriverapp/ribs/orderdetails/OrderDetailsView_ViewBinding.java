/*
 * Binds OrderDetailsView's toolbar, address list, comment layout and divider from a root view, in
 * the Butter Knife binding pattern. The one-argument constructor uses the view itself as that
 * root.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import uz.onlinetaxi.driver.R;

public final class OrderDetailsView_ViewBinding implements Unbinder {
    private OrderDetailsView target;

    @UiThread
    public OrderDetailsView_ViewBinding(OrderDetailsView target) {
        this(target, target);
    }

    @UiThread
    public OrderDetailsView_ViewBinding(OrderDetailsView target, View source) {
        this.target = target;
        // Each lookup throws when the id is missing or the view has another type, so a layout
        // lacking one of these fails at construction.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_order_details_toolbar, "field 'toolbar'", Toolbar.class);
        target.orderInfoAddressList = Utils.findRequiredViewAsType(source, R.id.order_info_address_list, "field 'orderInfoAddressList'", LinearLayout.class);
        target.orderLayoutInfoComment = Utils.findRequiredViewAsType(source, R.id.order_layout_info_comment, "field 'orderLayoutInfoComment'", LinearLayout.class);
        target.divider = Utils.findRequiredView(source, R.id.order_layout_info_comment_divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws. unbind() drops only this binding's reference and leaves the
        // view's fields set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
