/*
 * Starts a path with a single move and offers runs that extend it, one of them closing the
 * subpath.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class MoveStartPathHelper {

    public static PathBuilder startPath(float startX, float startY) {
        // Returns a builder holding only a move; callers add segments with the other methods.
        return new PathBuilder().moveTo(startX, startY);
    }

    public static void verticalLineClose(PathBuilder builder, float vRel, float cX, float cY) {
        builder.verticalLineToRelative(vRel)
                .lineTo(cX, cY)
                .close();
    }

    public static void alternatingVerticalSteps(PathBuilder builder, float vY, float hRel,
                                                float vRel, float hEnd) {
        // Example: from (2, 0), vY = 5, hRel = 3, vRel = -1, hEnd = 0 visits (2, 5), (5, 5), (5,
        // 4), (0, 4).
        builder.verticalLineTo(vY)
                .horizontalLineToRelative(hRel)
                .verticalLineToRelative(vRel)
                .horizontalLineTo(hEnd);
    }
}
