/*
 * Adds straight and smooth-curve segments to a caller's PathBuilder; two methods close and return
 * the node list, and one closes and starts a new subpath.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class ReflectivePathHelper {

    public static List horizontalLineClose(PathBuilder builder, float relX,
                                           float absX, float absY) {
        return builder.horizontalLineToRelative(relX)
                .lineTo(absX, absY)
                .close()
                .getNodes();
    }

    public static List reflectiveCurveClose(PathBuilder builder, float x1, float y1,
                                            float x2, float y2) {
        // Control point (x1, y1) and end (x2, y2) are offsets from the current point; the first
        // control point is the reflection of the previous cubic's second control point, or the
        // current point if the previous node was not a cubic.
        return builder.reflectiveCurveToRelative(x1, y1, x2, y2)
                .close()
                .getNodes();
    }

    public static void verticalLineMove(PathBuilder builder, float relY, float moveX,
                                        float moveY, float finalRelY) {
        // relY closes out the old subpath; finalRelY is measured from the new start (moveX,
        // moveY).
        builder.verticalLineToRelative(relY)
                .close()
                .moveTo(moveX, moveY)
                .verticalLineToRelative(finalRelY);
    }
}
