/*
 * Extends a caller's PathBuilder with stepped runs that mix absolute and relative steps; one of
 * them closes and returns the node list.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathVerticalHelper {

    public static List closedStepsNodes(PathBuilder builder, float v1, float h1,
                                        float v2, float h2) {
        // Example: from (0, 0), v1 = 4, h1 = 3, v2 = -2, h2 = 0 visits (0, 4), (3, 4), (3, 2), (0,
        // 2), then closes and returns all builder nodes.
        return builder.verticalLineTo(v1)
                .horizontalLineToRelative(h1)
                .verticalLineToRelative(v2)
                .horizontalLineTo(h2)
                .close()
                .getNodes();
    }

    public static void verticalRelativeSteps(PathBuilder builder, float vertical,
                                             float h, float finalV) {
        // Only the first step is absolute; the end is (x before the call + h, vertical + finalV).
        builder.verticalLineTo(vertical)
                .horizontalLineToRelative(h)
                .verticalLineToRelative(finalV);
    }

    public static void horizontalRelativeCurve(PathBuilder builder, float hX, float vRel,
                                               float slopeX, float finalVRel) {
        // Ends at (hX + slopeX, y + vRel + finalVRel), where y is the y before the call.
        builder.horizontalLineTo(hX)
                .verticalLineToRelative(vRel)
                .lineToRelative(slopeX, finalVRel);
    }
}
