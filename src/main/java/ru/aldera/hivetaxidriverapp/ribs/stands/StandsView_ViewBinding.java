/*
 * Finds the stands view's recycler and toolbar by id when constructed and stores them in its
 * fields. Both lookups are required, so a missing id fails binding. No listeners are set, so
 * unbind only drops the target. A second call to unbind throws IllegalStateException.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import uz.onlinetaxi.driver.R;

public final class StandsView_ViewBinding implements Unbinder {
    private StandsView target;

    @UiThread
    public StandsView_ViewBinding(StandsView target) {
        this(target, target);
    }

    @UiThread
    public StandsView_ViewBinding(StandsView target, View source) {
        this.target = target;
        target.standsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_fragment_select_stand, "field 'standsRecycler'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_select_stand, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
