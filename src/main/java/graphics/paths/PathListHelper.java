/*
 * Starts a stepped path on a fresh builder and adds runs that finish it, one closing and returning
 * all nodes accumulated on the builder.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathListHelper {

    public static PathBuilder createHorizontalStartPath(float mX1, float mY1, float h1, float v1,
                                                        float h2) {
        // Example: (0, 0), h1 = 4, v1 = 2, h2 = 1 visits (4, 0), (4, 2), (1, 2).
        return new PathBuilder()
                .moveTo(mX1, mY1)
                .horizontalLineToRelative(h1)
                .verticalLineToRelative(v1)
                .horizontalLineTo(h2);
    }

    public static List horizontalVerticalNodes(PathBuilder builder, float hX, float vY) {
        // Both targets are absolute, so the last point before closing is (hX, vY).
        return builder.horizontalLineTo(hX)
                .verticalLineTo(vY)
                .close()
                .getNodes();
    }

    /**
     * Closes back to the subpath start after the line to (lineX, lineY).
     */
    public static void verticalLineCloseTo(PathBuilder builder, float vY, float lineX, float lineY) {
        builder.verticalLineTo(vY)
                .lineTo(lineX, lineY)
                .close();
    }
}
