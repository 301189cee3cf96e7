/*
 * Starts a stepped path on a fresh builder and supplies follow-up runs that close it, start a new
 * subpath, or draw and close a final edge, all on the same builder.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class MovePathHelper {

    /**
     * Builds a fresh builder; only the first horizontal step is relative.
     */
    public static PathBuilder createStepPath(float mX1, float mY1, float rX1, float vY1,
                                             float finalX1) {
        // Example: (0, 0), rX1 = 3, vY1 = 2, finalX1 = 1 visits (3, 0), (3, 2), (1, 2).
        return new PathBuilder().moveTo(mX1, mY1)
                .horizontalLineToRelative(rX1)
                .verticalLineTo(vY1)
                .horizontalLineTo(finalX1);
    }

    public static void closeAndMoveHorizontal(PathBuilder builder, float mX2, float mY2,
                                              float hEndX) {
        // close comes before moveTo so the current subpath is ended before a new one starts at
        // (mX2, mY2).
        builder.close()
                .moveTo(mX2, mY2)
                .horizontalLineTo(hEndX);
    }

    public static void lineRelativeClose(PathBuilder builder, float rx, float ry, float lineX,
                                         float lineY) {
        // lineX and lineY are absolute, so the relative offset only affects the point before them.
        builder.lineToRelative(rx, ry)
                .lineTo(lineX, lineY)
                .close();
    }
}
