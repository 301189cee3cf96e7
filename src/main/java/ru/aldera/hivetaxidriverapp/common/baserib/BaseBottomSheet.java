package ru.aldera.hivetaxidriverapp.common.baserib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A RIB view shown as a sheet at the bottom, over a dimmed screen; a tap on the dim or back
 * dismisses it.
 */
public abstract class BaseBottomSheet<A, B> extends BaseFrameLayout<A, B> {

    public BaseBottomSheet(A binding, B presenter, Context context) {
        super(binding, presenter, context);
        setBackgroundColor(0x99000000);
        setClickable(true);
        setOnClickListener(v -> dismiss());
        if (getChildCount() > 0) {
            View sheet = getChildAt(0);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            sheet.setLayoutParams(params);
            sheet.setClickable(true);
        }
    }

    /** The sheet goes: the presenter hears it in onDismiss. */
    public void dismiss() {
        onDismiss();
    }

    public void onDismiss() {
    }
}
