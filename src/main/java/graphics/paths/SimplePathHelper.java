/*
 * Starts a path with a relative horizontal step and appends relative runs to a caller's builder,
 * one closing the subpath.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class SimplePathHelper {

    public static PathBuilder createStartHorizontalPath(float moveToX, float moveToY, float rXStart) {
        // Ends at (moveToX + rXStart, moveToY).
        return new PathBuilder().moveTo(moveToX, moveToY)
                .horizontalLineToRelative(rXStart);
    }

    /**
     * All three are relative; lineRelX and lineRelY are the x and y of a diagonal.
     */
    public static void horizontalRelativeLineVertical(PathBuilder builder, float hRel,
                                                      float lineRelX, float lineRelY,
                                                      float vRel) {
        builder.horizontalLineToRelative(hRel)
                .lineToRelative(lineRelX, lineRelY)
                .verticalLineToRelative(vRel);
    }

    public static void verticalRelativeLineClose(PathBuilder builder, float rel1,
                                                 float lineToRelX, float lineToRelY) {
        // Example: from (1, 1), rel1 = 2 and (3, -1) reach (1, 3), (4, 2), then close.
        builder.verticalLineToRelative(rel1)
                .lineToRelative(lineToRelX, lineToRelY)
                .close();
    }
}
