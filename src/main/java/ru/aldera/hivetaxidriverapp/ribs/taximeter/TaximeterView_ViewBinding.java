/*
 * Attaches the taximeter view to its layout. The constructor looks up each required child by id
 * into the view's fields. It then sets debounced click listeners that forward six controls to the
 * view's handlers. Two ids, tt_button_exempt and cont_rel, are looked up twice: once as a field
 * and once as a click target. Both lookups return the same view object. Every lookup is required,
 * so a layout lacking any id fails when binding. unbind drops the target and removes every
 * listener, and throws IllegalStateException if called again.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import ru.aldera.hivetaxidriverapp.common.views.ConnectionStateView;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import uz.onlinetaxi.driver.R;

public final class TaximeterView_ViewBinding implements Unbinder {
    private TaximeterView target;
    /**
     * Each click target is kept so unbind can remove its listener.
     */
    private View exemptView;
    private View contRelView;
    private View menuView;
    private View idleView;
    private View finishView;
    private View naviView;

    @UiThread
    public TaximeterView_ViewBinding(TaximeterView target) {
        // The view is its own root when searching for children.
        this(target, target);
    }

    @UiThread
    public TaximeterView_ViewBinding(TaximeterView target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_taximiter, "field 'toolbar'", Toolbar.class);
        // Looked up without a type check, so any view class fits this id.
        target.contRel = Utils.findRequiredView(source, R.id.cont_rel, "field 'contRel'");
        target.adressStart = Utils.findRequiredViewAsType(source, R.id.adress_start, "field 'adressStart'", TextView.class);
        target.rub = Utils.findRequiredViewAsType(source, R.id.tt_rub, "field 'rub'", TextView.class);
        target.infoWait = Utils.findRequiredViewAsType(source, R.id.tt_info_wait, "field 'infoWait'", TextView.class);
        target.timeRoute = Utils.findRequiredViewAsType(source, R.id.tt_time_route, "field 'timeRoute'", TextView.class);
        target.speedRoute = Utils.findRequiredViewAsType(source, R.id.tt_speede_route, "field 'speedRoute'", TextView.class);
        target.kmRoute = Utils.findRequiredViewAsType(source, R.id.tt_km_route, "field 'kmRoute'", TextView.class);
        // Also untyped, like contRel.
        target.icTimeRoute = Utils.findRequiredView(source, R.id.tt_ic_time_route, "field 'icTimeRoute'");
        target.shortName = Utils.findRequiredViewAsType(source, R.id.tt_short_name, "field 'shortName'", TextView.class);
        target.iconTipeCost = Utils.findRequiredViewAsType(source, R.id.tt_icon_tipe_cost, "field 'iconTipeCost'", ImageView.class);
        target.ttIdleTime = Utils.findRequiredViewAsType(source, R.id.tt_idle_time, "field 'ttIdleTime'", TextView.class);
        target.ttIdleTimeOnValue = Utils.findRequiredViewAsType(source, R.id.tt_idle_time_value, "field 'ttIdleTimeOnValue'", TextView.class);
        target.textTipeCost = Utils.findRequiredViewAsType(source, R.id.tt_text_tipe_cost, "field 'textTipeCost'", TextView.class);
        target.contTipeCost = Utils.findRequiredView(source, R.id.tt_cont_tipe_cost, "field 'contTipeCost'");
        target.buttonIdle = Utils.findRequiredViewAsType(source, R.id.tt_button_idle, "field 'buttonIdle'", LinearLayout.class);
        target.buttonExempt = Utils.findRequiredViewAsType(source, R.id.tt_button_exempt, "field 'buttonExempt'", LinearLayout.class);
        target.buttonStatusIdle = Utils.findRequiredViewAsType(source, R.id.tt_button_ic_status, "field 'buttonStatusIdle'", ImageView.class);
        target.bonusCont = Utils.findRequiredView(source, R.id.tt_bonus_cont, "field 'bonusCont'");
        target.bonusValue = Utils.findRequiredViewAsType(source, R.id.tt_bonus_value, "field 'bonusValue'", TextView.class);
        target.vConnectionState = Utils.findRequiredViewAsType(source, R.id.iv_fragment_taximeter_gps, "field 'vConnectionState'", ConnectionStateView.class);
        target.chatBadgeImageView = Utils.findRequiredViewAsType(source, R.id.iv_view_taximeter_chat_badge, "field 'chatBadgeImageView'", AppCompatImageView.class);
        target.chatButtonFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_view_taximeter_chat_icon_layout, "field 'chatButtonFrameLayout'", FrameLayout.class);
        // Same view as target.buttonExempt, so this listener sits on that field's view.
        exemptView = Utils.findRequiredView(source, R.id.tt_button_exempt, "method 'onExemptClicked'");
        // The debounced listener drops a second tap that comes before the first is re-enabled. A
        // double tap therefore reaches the handler once.
        exemptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExemptClicked();
            }
        });
        // Same view as target.contRel.
        contRelView = Utils.findRequiredView(source, R.id.cont_rel, "method 'onContRel'");
        contRelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContRel();
            }
        });
        // tt_menu, tt_button_finish and tt_button_navi are bound only for clicks and have no
        // fields in the view.
        menuView = Utils.findRequiredView(source, R.id.tt_menu, "method 'onMenuClicked'");
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClicked();
            }
        });
        // Same view as target.buttonIdle.
        idleView = Utils.findRequiredView(source, R.id.tt_button_idle, "method 'onIdleButtonClicked'");
        idleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdleButtonClicked();
            }
        });
        finishView = Utils.findRequiredView(source, R.id.tt_button_finish, "method 'onFinishClicked'");
        finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishClicked();
            }
        });
        naviView = Utils.findRequiredView(source, R.id.tt_button_navi, "method 'onNaviClicked'");
        naviView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNaviClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Each listener captured the target, so removing the listeners frees the view from these
        // controls.
        exemptView.setOnClickListener(null);
        exemptView = null;
        contRelView.setOnClickListener(null);
        contRelView = null;
        menuView.setOnClickListener(null);
        menuView = null;
        idleView.setOnClickListener(null);
        idleView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        naviView.setOnClickListener(null);
        naviView = null;
    }
}
