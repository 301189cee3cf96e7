/*
 * Keeps the PIN and the push token in the private "shift_settings" preferences file. Writes use
 * apply(), so a later read in this process sees the value at once while the disk write finishes in
 * the background. Both getters return null until a value has been saved.
 */
package app.driver.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the driver's session is opened with: the car PIN and the push token.
 */
public final class ShiftSettings {
    private final SharedPreferences prefs;

    public ShiftSettings(Context context) {
        prefs = context.getSharedPreferences("shift_settings", Context.MODE_PRIVATE);
    }

    public void savePin(String pin) {
        prefs.edit().putString("pin", pin).apply();
    }

    public String pin() {
        return prefs.getString("pin", null);
    }

    public String getFcmToken() {
        return prefs.getString("fcmToken", null);
    }

    public void setFcmToken(String token) {
        prefs.edit().putString("fcmToken", token).apply();
    }
}
