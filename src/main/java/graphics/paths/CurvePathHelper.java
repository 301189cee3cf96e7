/*
 * Builds or extends Compose paths with short runs of straight segments that mix absolute and
 * relative coordinates; one method starts a fresh builder that callers can continue with the other
 * two.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class CurvePathHelper {

    public static PathBuilder createRelativeDiagonalPath(float mX, float mY, float l1, float l2, float v) {
        // Ends with an absolute y, so the last point is (mX + l1, v).
        return new PathBuilder().moveTo(mX, mY)
                .lineToRelative(l1, l2)
                .verticalLineTo(v);
    }

    /**
     * The first y is absolute; the line and the last vertical step are relative.
     */
    public static void verticalRelativeLine(PathBuilder builder, float vY, float l1, float l2, float v1) {
        builder.verticalLineTo(vY)
                .lineToRelative(l1, l2)
                .verticalLineToRelative(v1);
    }

    public static void verticalHorizontalRelative(PathBuilder builder, float v1, float h, float twoD) {
        // twoD is an absolute y; example: from (0, 0), v1 = 4, h = 3, twoD = 1 gives (0, 4), (3,
        // 4), (3, 1).
        builder.verticalLineToRelative(v1)
                .horizontalLineToRelative(h)
                .verticalLineTo(twoD);
    }
}
