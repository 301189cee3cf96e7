/*
 * Appends fixed runs of straight segments to a caller-owned PathBuilder; each method changes the
 * builder in place and returns nothing, so callers read the nodes later.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class CloseLinePathHelper {

    public static void horizontalClosedLine(PathBuilder builder, float hRel1, float lX, float lY,
                                            float hRel2) {
        // Only the lineTo point is absolute; each horizontal step offsets x from wherever the
        // previous segment ended.
        builder.horizontalLineToRelative(hRel1)
                .lineTo(lX, lY)
                .horizontalLineToRelative(hRel2)
                .close();
    }

    public static void verticalCurveLine(PathBuilder builder, float vRel, float slopeRel,
                                         float hRel, float vEnd) {
        builder.verticalLineToRelative(vRel)
                .lineToRelative(slopeRel, hRel)
                .verticalLineTo(vEnd);
    }

    public static void closeAndMoveRelative(PathBuilder builder, float lineRelX, float lineRelY,
                                            float moveX, float moveY) {
        // The relative line comes before close, so it is part of the closed subpath; moveTo then
        // starts a new subpath at (moveX, moveY).
        builder.lineToRelative(lineRelX, lineRelY)
                .close()
                .moveTo(moveX, moveY);
    }
}
