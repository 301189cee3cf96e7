/*
 * Starts a new PathBuilder or adds segments to a caller's one; the builder is the only state, and
 * the close-then-move method must run after a subpath is drawn.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class LinePathHelper {

    public static PathBuilder createLinePath(float startX, float startY,
                                             float verticalRel,
                                             float lineToX, float lineToY) {
        // Example: start (1, 1), verticalRel = 3, lineTo (4, 0) gives (1, 4) then (4, 0).
        return new PathBuilder()
                .moveTo(startX, startY)
                .verticalLineToRelative(verticalRel)
                .lineTo(lineToX, lineToY);
    }

    public static void closeAndMoveVertical(PathBuilder builder, float rx1, float ry1,
                                            float rx2, float ry2) {
        // rx2 is taken as an absolute y and ry2 as a relative x offset, so the new subpath runs
        // from (rx1, ry1) to (rx1, rx2) to (rx1 + ry2, rx2).
        builder.close()
                .moveTo(rx1, ry1)
                .verticalLineTo(rx2)
                .horizontalLineToRelative(ry2);
    }

    public static void relativeDiagonalClose(PathBuilder builder, float x1, float y1,
                                             float x2, float y2) {
        // Both offsets chain: the second is measured from the end of the first.
        builder.lineToRelative(x1, y1)
                .lineToRelative(x2, y2)
                .close();
    }
}
