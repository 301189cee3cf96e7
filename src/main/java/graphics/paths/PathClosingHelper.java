/*
 * Adds stepped runs to a caller's PathBuilder that either close the subpath, close and return the
 * builder's nodes, or leave the path open for more segments.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathClosingHelper {

    /**
     * Relative steps start from the absolute lineTo point, so changing lineX/lineY shifts the
     * whole tail.
     */
    public static List finishSteppedPath(PathBuilder builder, float lineX, float lineY,
                                         float vRel, float hRel) {
        // Example: lineTo (2, 2), vRel = 3, hRel = -2 gives (2, 5), (0, 5), then close.
        return builder.lineTo(lineX, lineY)
                .verticalLineToRelative(vRel)
                .horizontalLineToRelative(hRel)
                .close()
                .getNodes();
    }

    public static void steppedClosedPath(PathBuilder builder, float vRel1, float hRel, float vRel2, float hX) {
        // Only the last step is absolute; from (0, 0) with 1, 2, 1, 0 it visits (0, 1), (2, 1),
        // (2, 2), (0, 2).
        builder.verticalLineToRelative(vRel1)
                .horizontalLineToRelative(hRel)
                .verticalLineToRelative(vRel2)
                .horizontalLineTo(hX)
                .close();
    }

    public static void relativeSteppedLine(PathBuilder builder, float lineX, float lineY,
                                           float vRel, float hRel) {
        // The same steps as finishSteppedPath, but the subpath stays open and nothing is returned,
        // for callers that keep drawing.
        builder.lineTo(lineX, lineY)
                .verticalLineToRelative(vRel)
                .horizontalLineToRelative(hRel);
    }
}
