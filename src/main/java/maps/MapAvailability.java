package maps;

import android.content.pm.PackageManager;

import ru.aldera.hivetaxidriverapp.App;

/**
 * Whether a navigator app, by its package id, is installed.
 */
public final class MapAvailability {
    public static boolean isAvailable(String navigatorId) {
        try {
            // Flags 0: only whether the package exists is asked. A missing package throws, which
            // means not installed.
            App.instance.getPackageManager().getApplicationInfo(navigatorId, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
