/*
 * Binder that ButterKnife uses for FragmentServersList. The constructor looks up the RecyclerView
 * and the connect button in the inflated view, stores the list in the fragment and routes connect
 * clicks to onConnectClick. unbind() reverses all three steps.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration.serverslist;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uz.onlinetaxi.driver.R;

public final class FragmentServersList_ViewBinding implements Unbinder {
    private FragmentServersList target;

    private View connectView;

    @UiThread
    public FragmentServersList_ViewBinding(FragmentServersList target, View source) {
        this.target = target;


        // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
        // absent or the view has another type.
        target.rvFragmentServersList = Utils.findRequiredViewAsType(source, R.id.rv_fragment_servers_list, "field 'rvFragmentServersList'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_fragment_servers_list_connect, "method 'onConnectClick'");
        connectView = view;

        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap cannot trigger the switch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConnectClick();
            }
        });
    }

    @Override
    public final void unbind() {
        FragmentServersList target = this.target;
        if (target == null) {
            // A second unbind() call fails here instead of clearing fields that are already empty.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.rvFragmentServersList = null;

        // Removing the listener drops the button's reference to the fragment.
        connectView.setOnClickListener(null);
        connectView = null;
    }
}
