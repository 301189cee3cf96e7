/*
 * Connects a FontDialogView to its inflated layout. The constructor looks up the label, seek bar
 * and value label into the view's fields. It routes taps on the background, cancel and OK views to
 * the view's three handlers. unbind removes those listeners and drops the held views. It works
 * once only: a second call throws because target is already null.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import uz.onlinetaxi.driver.R;

public final class FontDialogView_ViewBinding implements Unbinder {
    private FontDialogView target;
    private View backgroundView;
    private View cancelView;
    private View okView;

    @UiThread
    public FontDialogView_ViewBinding(FontDialogView target) {
        // The view is its own lookup root, so the dialog layout must already be inflated into it
        // before this runs.
        this(target, target);
    }

    @UiThread
    public FontDialogView_ViewBinding(FontDialogView target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException when the id is missing from source or the view
        // has another type. The quoted text names the member in that message.
        target.label = Utils.findRequiredViewAsType(source, R.id.tv_view_font_label, "field 'label'", AppCompatTextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_view_font_dialog, "field 'seekBar'", AppCompatSeekBar.class);
        target.valueLabel = Utils.findRequiredViewAsType(source, R.id.tv_view_font_dialog_size_value, "field 'valueLabel'", AppCompatTextView.class);
        backgroundView = Utils.findRequiredView(source, R.id.view_background, "method 'onBackgroundClicked'");
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so a quick double tap runs the handler once.
        backgroundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackgroundClicked();
            }
        });
        cancelView = Utils.findRequiredView(source, R.id.btn_view_dialog_cancel, "method 'onCancelClicked'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClicked();
            }
        });
        okView = Utils.findRequiredView(source, R.id.btn_view_dialog_right, "method 'onOkClicked'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Removing the listeners releases the anonymous listeners, which hold the target view.
        backgroundView.setOnClickListener(null);
        cancelView.setOnClickListener(null);
        okView.setOnClickListener(null);
        backgroundView = null;
        cancelView = null;
        okView = null;
    }
}
