/*
 * Text watcher on the filter field of the registration list: on each change it switches the field
 * background between the empty and filled drawables, passes the new text to the filter handler of
 * FRegListData, and sets the padding again.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.text.Editable;
import android.text.TextWatcher;

import uz.onlinetaxi.driver.R;

final class RegTextWatcher implements TextWatcher {
    final FRegListData data;

    RegTextWatcher(FRegListData pdata) {
        data = pdata;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) return;
        data.regEditFilter.setBackgroundResource(s.length() == 0
                ? R.drawable.reg_text_field_default
                : R.drawable.reg_text_field_enabled);
        FRegListData.getFilterHandler(data).applyFilter(s.toString());
        // Setting a background resource can replace the view's padding with the drawable's own, so
        // the 20-pixel left inset is applied after the background change.
        data.regEditFilter.setPadding(20, 0, 0, 0);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
