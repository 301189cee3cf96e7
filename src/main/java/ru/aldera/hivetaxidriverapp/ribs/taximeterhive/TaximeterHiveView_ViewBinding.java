/*
 * Wires a TaximeterHiveView to the views in its layout and routes eleven clickable views to its
 * handler methods. The two-argument constructor looks each view up in the source hierarchy and
 * stores it in a field of the target. It then attaches a debouncing click listener to each
 * clickable view, and each listener calls one target method. References to those clickable views
 * are kept here so that unbind can detach them. The target's fields are filled only once
 * construction finishes, and unbind may run only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive;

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

/**
 * Holds the bound target and the clicked views so that the listeners can be removed later. An
 * instance binds once and cannot be rebound after unbind.
 */
public final class TaximeterHiveView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its being null is what marks the bindings as
     * cleared.
     */
    private TaximeterHiveView target;
    /**
     * Each of these eleven fields keeps a view that received a listener. Six of them are not
     * stored anywhere on the target: the menu close, edit route, hide, open, details and release
     * views.
     */
    private View actionView;
    private View cancelView;
    private View closeView;
    private View delayView;
    private View editRouteView;
    private View relView;
    private View hideView;
    private View idleView;
    private View menuView;
    private View detailsView;
    private View releaseView;

    /**
     * For a target that is its own root view. The target is passed as the source, so every id is
     * searched for inside the target itself.
     */
    @UiThread
    public TaximeterHiveView_ViewBinding(TaximeterHiveView target) {
        this(target, target);
    }

    /**
     * Must run on the main thread because it reads views and sets listeners. Every lookup here is
     * required. If an id is missing from source, Utils.findRequiredView throws
     * IllegalStateException, and the message uses the "field ..." or "method ..." description. A
     * layout that lacks one of these ids therefore fails at bind time, not later on first use.
     */
    @UiThread
    public TaximeterHiveView_ViewBinding(TaximeterHiveView target, View source) {
        this.target = target;
        // The description strings appear only in exception messages. The typed variant also throws
        // when the view it finds is not of the given class. For example, a plain ImageView at this
        // id would fail the cast to AppCompatImageView.
        target.chatButtonFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_view_taximeter_hive_chat_icon_layout, "field 'chatButtonFrameLayout'", FrameLayout.class);
        target.chatBadgeImageView = Utils.findRequiredViewAsType(source, R.id.iv_view_taximeter_hive_chat_badge, "field 'chatBadgeImageView'", AppCompatImageView.class);
        target.disallowContractor = Utils.findRequiredViewAsType(source, R.id.cont_name_disallow_contractor, "field 'disallowContractor'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_taximetr_hive, "field 'mToolbar'", Toolbar.class);
        target.mWorkHeader = Utils.findRequiredViewAsType(source, R.id.tv_fragment_taximetr_hive_status_subtitle, "field 'mWorkHeader'", TextView.class);
        target.mWorkHeaderUp = Utils.findRequiredViewAsType(source, R.id.tv_fragment_taximetr_hive_status_title, "field 'mWorkHeaderUp'", TextView.class);
        target.vConnectionState = Utils.findRequiredViewAsType(source, R.id.iv_fragment_order_work_map_gps, "field 'vConnectionState'", ConnectionStateView.class);
        target.mStatCall = Utils.findRequiredViewAsType(source, R.id.iv_fragment_taximetr_hive_call_status, "field 'mStatCall'", ImageView.class);
        target.mStatSms = Utils.findRequiredViewAsType(source, R.id.iv_fragment_taximetr_hive_sms_status, "field 'mStatSms'", ImageView.class);
        target.vRideTime = Utils.findRequiredViewAsType(source, R.id.owm_ride_time, "field 'vRideTime'", TextView.class);
        target.vRideDist = Utils.findRequiredViewAsType(source, R.id.owm_ride_dist, "field 'vRideDist'", TextView.class);
        target.vRideSpeed = Utils.findRequiredViewAsType(source, R.id.owm_ride_speed, "field 'vRideSpeed'", TextView.class);
        // Stored as a plain View with no cast, so any widget type at this id is accepted.
        target.vMenuRideItems = Utils.findRequiredView(source, R.id.owm_menu_ride_items, "field 'vMenuRideItems'");
        target.mStatIndicators = Utils.findRequiredView(source, R.id.linear_layout_fragment_taximetr_hive_status_indicators, "field 'mStatIndicators'");
        target.vAddress = Utils.findRequiredViewAsType(source, R.id.owm_address, "field 'vAddress'", TextView.class);
        target.vAddressType = Utils.findRequiredViewAsType(source, R.id.owm_address_type, "field 'vAddressType'", TextView.class);
        target.vReleaseOrderPlacement = Utils.findRequiredView(source, R.id.owm_rel_placement, "field 'vReleaseOrderPlacement'");
        target.vReleaseOrderAddress = Utils.findRequiredViewAsType(source, R.id.owm_rel_adress_start, "field 'vReleaseOrderAddress'", TextView.class);
        target.vIdleButton = Utils.findRequiredView(source, R.id.owm_button_idle, "field 'vIdleButton'");
        target.vIdleIcon = Utils.findRequiredViewAsType(source, R.id.owm_button_idle_icon, "field 'vIdleIcon'", ImageView.class);
        target.vDelay = Utils.findRequiredView(source, R.id.owm_button_delay, "field 'vDelay'");
        target.vIdleTime = Utils.findRequiredViewAsType(source, R.id.owm_button_idle_time, "field 'vIdleTime'", TextView.class);
        target.vMenu = Utils.findRequiredView(source, R.id.owm_menu, "field 'vMenu'");
        target.vMenuRel = Utils.findRequiredViewAsType(source, R.id.owm_menu_rel, "field 'vMenuRel'", TextView.class);
        target.vMenuCancelButton = Utils.findRequiredViewAsType(source, R.id.owm_menu_cancel_order, "field 'vMenuCancelButton'", TextView.class);
        target.vMenuActionButton = Utils.findRequiredViewAsType(source, R.id.owm_menu_action, "field 'vMenuActionButton'", TextView.class);
        // Looks up owm_menu_action a second time and gets the same view already stored in
        // vMenuActionButton. It is kept here separately so that unbind can clear its listener. The
        // cancel, rel, delay and idle views below are looked up twice in the same way.
        actionView = Utils.findRequiredView(source, R.id.owm_menu_action, "method 'onActionClicked'");
        // DebouncingOnClickListener drops a click that arrives while an earlier click from any
        // such listener is still pending on the main loop, so a fast double tap runs the handler
        // once.
        actionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the constructor parameter captured by the anonymous class, not
                // through the target field. Nulling the field in unbind would not stop these
                // calls; only removing the listener does.
                target.onActionClicked();
            }
        });
        cancelView = Utils.findRequiredView(source, R.id.owm_menu_cancel_order, "method 'onCancelOrderClicked'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelOrderClicked();
            }
        });
        // owm_menu_close has a handler but no field on the target, so closeView is the only
        // reference to it.
        closeView = Utils.findRequiredView(source, R.id.owm_menu_close, "method 'onCloseMenuClicked'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseMenuClicked();
            }
        });
        delayView = Utils.findRequiredView(source, R.id.owm_button_delay, "method 'onDelayClicked'");
        delayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDelayClicked();
            }
        });
        editRouteView = Utils.findRequiredView(source, R.id.owm_menu_edit_route, "method 'onEditRoute'");
        editRouteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditRoute();
            }
        });
        relView = Utils.findRequiredView(source, R.id.owm_menu_rel, "method 'onExemptClicked'");
        relView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExemptClicked();
            }
        });
        hideView = Utils.findRequiredView(source, R.id.owm_menu_hide_order, "method 'onHideNavigationClick'");
        hideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHideNavigationClick();
            }
        });
        idleView = Utils.findRequiredView(source, R.id.owm_button_idle, "method 'onIdleClicked'");
        idleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdleClicked();
            }
        });
        menuView = Utils.findRequiredView(source, R.id.owm_menu_open, "method 'onMenuClicked'");
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClicked();
            }
        });
        detailsView = Utils.findRequiredView(source, R.id.owm_menu_order_details, "method 'onMenuDetailsClicked'");
        detailsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuDetailsClicked();
            }
        });
        releaseView = Utils.findRequiredView(source, R.id.owm_menu_release_order, "method 'onReleaseOrderClicked'");
        releaseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReleaseOrderClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call fails fast here, before any listener is touched, because the view fields
        // below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Each listener is detached before its reference is dropped. The views stored in the
        // target's own fields are left as they are.
        actionView.setOnClickListener(null);
        actionView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        delayView.setOnClickListener(null);
        delayView = null;
        editRouteView.setOnClickListener(null);
        editRouteView = null;
        relView.setOnClickListener(null);
        relView = null;
        hideView.setOnClickListener(null);
        hideView = null;
        idleView.setOnClickListener(null);
        idleView = null;
        menuView.setOnClickListener(null);
        menuView = null;
        detailsView.setOnClickListener(null);
        detailsView = null;
        releaseView.setOnClickListener(null);
        releaseView = null;
    }
}
