/*
 * Click handler that opens the system app-details settings screen for the stored package name,
 * starting the activity from the context of the stop-list view.
 */
package app.stoplist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.aldera.hivetaxidriverapp.ribs.stoplist.StopListView;

public final class AppSettingsOpener implements View.OnClickListener {

    public final String packageName;
    public final StopListView stopListView;

    public AppSettingsOpener(String packageName, StopListView stopListView) {
        this.packageName = packageName;
        this.stopListView = stopListView;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + packageName));
        // startActivity throws ActivityNotFoundException if nothing on the device handles this
        // action.
        stopListView.getContext().startActivity(intent);
    }
}
