/*
 * Maps a configuration code to a language code and starts, extends or closes Compose paths; the
 * path methods share no state beyond the builder passed or returned.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathLanguageHelper {

    public static String languageCode(int configuration) {
        // Only 1 and 2 are mapped; any other value throws NullPointerException rather than
        // returning a default.
        if (configuration == 1) {
            return "ru";
        } else if (configuration == 2) {
            return "en";
        }
        throw new NullPointerException();
    }

    public static PathBuilder startLine(float x, float y, float x1, float y1) {
        // Starts a fresh builder with a single line segment.
        return new PathBuilder().moveTo(x, y)
                .lineTo(x1, y1);
    }

    public static List closeWithVerticalLine(PathBuilder builder, float lineX, float lineY, float rel) {
        // The vertical offset is measured from (lineX, lineY), so the last point is (lineX, lineY
        // + rel).
        return builder.lineTo(lineX, lineY)
                .verticalLineToRelative(rel)
                .close()
                .getNodes();
    }

    public static void verticalHorizontalSteps(PathBuilder builder, float vY, float hX,
                                               float relY, float relX) {
        // Two absolute steps, then two relative ones, so the end is (hX + relX, vY + relY).
        builder.verticalLineTo(vY)
                .horizontalLineTo(hX)
                .verticalLineToRelative(relY)
                .horizontalLineToRelative(relX);
    }
}
