/*
 * Builds and shows a dialog listing the activity's registration number formats, with one inflated
 * row for each entry in regNumberState.items. Each row gets a RegNumberClickListener, which
 * reaches back into this object through the static getActivity and getDialog accessors to record
 * the choice and dismiss the dialog. The dialog field is set only by showRegNumberDialog, so row
 * clicks and getDialog depend on that method having run first.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import uz.onlinetaxi.driver.R;

final class RegNumberDialog {

    private final ActivityRegistration activity;
    private AlertDialog dialog;

    RegNumberDialog(ActivityRegistration reactivity) {
        activity = reactivity;
    }

    final void showRegNumberDialog() {

        // Returning early avoids building a dialog for an activity that is already closing.
        if (activity.isFinishing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();

        View dialogLayout = inflater.inflate(R.layout.f_mask_reg_num, null);
        LinearLayout điaParentView = dialogLayout.findViewById(R.id.mask_cont);
        // Clearing the container drops any rows the layout itself holds, so only items from the
        // state appear.
        điaParentView.removeAllViews();

        for (regnumber.RegNumberItem regNumberItem : (ArrayList<regnumber.RegNumberItem>) activity.regNumberState.items) {
            View view = LayoutInflater.from(điaParentView.getContext()).inflate(R.layout.f_mask_reg_num_rowlayout, điaParentView, false);
            ImageView imageView = view.findViewById(R.id.reg_num_image);
            ImageView imageFlag = view.findViewById(R.id.reg_num_flag);
            // A resource id of 0 or less is skipped, leaving the layout's default image; the same
            // rule applies to imageRes below.
            if (regNumberItem.flagRes > 0)
                imageFlag.setImageResource(regNumberItem.flagRes);
            TextView tv = view.findViewById(R.id.reg_num_text);
            tv.setText(regNumberItem.title);
            if (regNumberItem.imageRes > 0)
                imageView.setImageResource(regNumberItem.imageRes);
            view.setOnClickListener(new RegNumberClickListener(this, regNumberItem));
            điaParentView.addView(view);
        }
        builder.setView(dialogLayout);
        dialog = builder.create();
        ImageView vClose = dialogLayout.findViewById(R.id.bask_dialog);
        vClose.setOnClickListener(v -> dialog.dismiss());
        // The finishing state is checked again just before show(), so no dialog window is attached
        // to a finishing activity.
        if (!activity.isFinishing())    dialog.show();
    }

    static ActivityRegistration getActivity(RegNumberDialog reg) {
        return reg.activity;
    }

    static AlertDialog getDialog(RegNumberDialog reg) {
        return reg.dialog;
    }
}
