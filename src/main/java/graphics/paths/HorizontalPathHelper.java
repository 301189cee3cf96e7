/*
 * Appends straight segments to a caller's PathBuilder, one method first closing the current
 * subpath and starting another; nothing is returned, so callers keep using the same builder.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class HorizontalPathHelper {

    public static void relativeVerticalHorizontal(PathBuilder builder, float lineToRelX, float lineToRelY,
                                                  float verticalY, float horizontalX) {
        // After the relative line, verticalY and horizontalX are absolute, so the end point is
        // (horizontalX, verticalY) whatever the start.
        builder.lineToRelative(lineToRelX, lineToRelY)
                .verticalLineTo(verticalY)
                .horizontalLineTo(horizontalX);
    }

    public static void closeMoveStep(PathBuilder builder, float moveX, float moveY,
                                     float verticalYRel, float horizontalXRel) {
        // horizontalXRel feeds the absolute horizontalLineTo; only verticalYRel is a relative
        // step.
        builder.close()
                .moveTo(moveX, moveY)
                .verticalLineToRelative(verticalYRel)
                .horizontalLineTo(horizontalXRel);
    }

    public static void horizontalVerticalHorizontal(PathBuilder builder, float hX1, float vRel1,
                                                    float hX2) {
        // Example: from (0, 0), hX1 = 3, vRel1 = 2, hX2 = 1 visits (3, 0), (3, 2), (1, 2).
        builder.horizontalLineTo(hX1)
                .verticalLineToRelative(vRel1)
                .horizontalLineTo(hX2);
    }
}
