/*
 * Adds straight segments to a caller's PathBuilder; one method closes and returns all accumulated
 * nodes, the others leave the builder open or start a new subpath.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class ClosedPathHelper {

    public static List verticalRelativeClose(PathBuilder builder, float vY) {
        return builder.verticalLineToRelative(vY)
                .close()
                .getNodes();
    }

    public static void horizontalStepsRelative(PathBuilder b, float h1, float vY, float h2, float vY2) {
        // Alternates absolute x targets with relative y offsets, e.g. from (0, 0) with h1 = 5, vY
        // = 2, h2 = 1, vY2 = 3 it visits (5, 0), (5, 2), (1, 2), (1, 5).
        b.horizontalLineTo(h1)
                .verticalLineToRelative(vY)
                .horizontalLineTo(h2)
                .verticalLineToRelative(vY2);
    }

    public static void verticalCloseMove(PathBuilder builder, float vY1,
                                         float horizontalXTo, float moveY,
                                         float verticalYTo) {
        // horizontalXTo is used as the x of the new subpath's start, not as a horizontal line
        // target.
        builder.verticalLineTo(vY1)
                .close()
                .moveTo(horizontalXTo, moveY)
                .verticalLineTo(verticalYTo);
    }
}
