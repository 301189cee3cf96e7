/*
 * Binder for ServersListAdapter.ViewHolder that fills the holder's row container, name text and
 * radio button from one inflated item_server_name row, and clears them again in unbind(). The
 * ViewHolder constructor triggers it through ButterKnife.bind, so each holder gets its own
 * instance.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration.serverslist;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uz.onlinetaxi.driver.R;

public final class ServersListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ServersListAdapter.ViewHolder target;

    @UiThread
    public ServersListAdapter$ViewHolder_ViewBinding(ServersListAdapter.ViewHolder target, View source) {
        this.target = target;


        // Each lookup throws if the id is missing from the row layout or the view has a different
        // type, so the layout and the field types must stay in step.
        target.clItemServerName = Utils.findRequiredViewAsType(source, R.id.cl_item_server_name, "field 'clItemServerName'", ConstraintLayout.class);
        target.tvItemServerName = Utils.findRequiredViewAsType(source, R.id.tv_item_server_name, "field 'tvItemServerName'", TextView.class);
        target.rbItemServerNameSelect = Utils.findRequiredViewAsType(source, R.id.rb_item_server_name_select, "field 'rbItemServerNameSelect'", RadioButton.class);
    }

    @Override
    public final void unbind() {
        ServersListAdapter.ViewHolder target = this.target;
        // A null target marks an instance that was already unbound, so unbinding twice throws
        // instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.clItemServerName = null;
        target.tvItemServerName = null;
        target.rbItemServerNameSelect = null;
    }
}
