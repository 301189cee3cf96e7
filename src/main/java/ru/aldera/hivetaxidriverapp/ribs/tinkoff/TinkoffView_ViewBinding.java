/*
 * Binds a TinkoffView to its layout. Seven views are found and stored on the target, then three
 * views get debouncing click listeners that call the add card, continue and offer handlers. Unbind
 * detaches those three listeners and refuses a second call.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import uz.onlinetaxi.driver.R;

public final class TinkoffView_ViewBinding implements Unbinder {
    private TinkoffView target;
    private View addCardView;
    private View continueView;
    private View ofertaView;

    @UiThread
    public TinkoffView_ViewBinding(TinkoffView target) {
        // The target is its own source, so ids are searched for inside it.
        this(target, target);
    }

    @UiThread
    public TinkoffView_ViewBinding(TinkoffView target, View source) {
        // Every lookup is required. A missing id, or a view of another class, throws
        // IllegalStateException here at bind time.
        this.target = target;
        target.vToolbar = Utils.findRequiredViewAsType(source, R.id.pc_toolbar, "field 'vToolbar'", Toolbar.class);
        target.vCardList = Utils.findRequiredViewAsType(source, R.id.pc_cardlist, "field 'vCardList'", LinearLayout.class);
        target.vContinue = Utils.findRequiredView(source, R.id.pc_continue, "field 'vContinue'");
        target.ofertaLink = Utils.findRequiredView(source, R.id.oferta_link, "field 'ofertaLink'");
        target.vMoneyPlacement = Utils.findRequiredViewAsType(source, R.id.pc_money_placement, "field 'vMoneyPlacement'", LinearLayout.class);
        target.vMoneySum = Utils.findRequiredViewAsType(source, R.id.pc_money_summ, "field 'vMoneySum'", EditText.class);
        target.comissionValue = Utils.findRequiredViewAsType(source, R.id.pc_comission_value, "field 'comissionValue'", TextView.class);
        // The add card button is the only clickable view not stored on the target, so it is found
        // by its own lookup.
        addCardView = Utils.findRequiredView(source, R.id.pc_add_card_btn, "method 'onAddCardClicked'");
        addCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddCardClicked();
            }
        });
        // Reuses the view already stored in vContinue instead of a second lookup. The listener
        // calls the captured target parameter, so it keeps calling that target until unbind
        // removes it.
        continueView = target.vContinue;
        continueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClicked();
            }
        });
        ofertaView = target.ofertaLink;
        ofertaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOfertaLink();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target being null marks a finished unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        addCardView.setOnClickListener(null);
        continueView.setOnClickListener(null);
        ofertaView.setOnClickListener(null);
        addCardView = null;
        continueView = null;
        ofertaView = null;
    }
}
