/*
 * Starts a path with a vertical step and a line, and appends closing or open runs to a caller's
 * builder.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class VerticalPathHelper {

    public static PathBuilder createVerticalLinePath(float m1, float m2, float v1, float l1, float l2) {
        return new PathBuilder().moveTo(m1, m2)
                .verticalLineTo(v1)
                .lineTo(l1, l2);
    }

    public static void verticalCloseHorizontal(PathBuilder builder, float vY, float hX, float vY2) {
        // vY is relative and vY2 absolute; example from (0, 0) with 2, 4, 0 visits (0, 2), (4, 2),
        // (4, 0).
        builder.verticalLineToRelative(vY)
                .horizontalLineTo(hX)
                .verticalLineTo(vY2)
                .close();
    }

    public static void verticalLineCurve(PathBuilder builder, float v, float l1, float l2, float v2) {
        // The line target (l1, l2) is absolute, so v2 offsets from it.
        builder.verticalLineToRelative(v)
                .lineTo(l1, l2)
                .verticalLineToRelative(v2);
    }
}
