/*
 * Click handler for one row of the registration number dialog: it stores the row's item as the
 * activity's selected item, asks the activity to refresh the number through updateRegNumber(-1,
 * true), then closes the dialog.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.view.View;

final class RegNumberClickListener implements View.OnClickListener {
    final RegNumberDialog dialogHolder;
    final regnumber.RegNumberItem item;

    RegNumberClickListener(RegNumberDialog dialogHolder, regnumber.RegNumberItem item) {
        this.dialogHolder = dialogHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        RegNumberDialog.getActivity(dialogHolder).regNumberState.selectedItem = item;
        RegNumberDialog.getActivity(dialogHolder).updateRegNumber(-1, true);
        RegNumberDialog.getDialog(dialogHolder).dismiss();
    }
}
