/*
 * Static pass-throughs to OutputConfiguration.getSurfaces, whose result comes back as a raw List,
 * and to Paint.setFontVariationSettings.
 */
package graphics.paths;

import android.graphics.Paint;
import android.hardware.camera2.params.OutputConfiguration;

import java.util.List;

public final class SurfaceFontHelper {
    public static List surfaces(OutputConfiguration outputConfiguration) {
        return outputConfiguration.getSurfaces();
    }

    public static void setFontVariationSettings(Paint paint, String variationSettings) {
        paint.setFontVariationSettings(variationSettings);
    }
}
