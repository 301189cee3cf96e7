/*
 * Holds small Compose helpers: density rounding, a density read inside a newly opened group, and
 * three path builders. Each builder appends edges to the given PathBuilder. The first two also
 * close the subpath and return all the builder's nodes, including ones added before the call.
 */
package graphics.paths;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.platform.CompositionLocalsKt;

import java.util.List;

public final class DensityPathHelper {
    /**
     * Adds the two values before scaling, then rounds half up. For example (1.5 + 2.0) * 2 = 7.0
     * gives 7, and (0.3 + 0) * 5 = 1.5 gives 2.
     */
    public static int roundScaledSum(float v1, float v2, float scale) {
        return Math.round((v1 + v2) * scale);
    }

    public static Object consumeLocalDensity(Composer composer, int index) {
        // Leaves the group open. The caller must end it after using the density.
        composer.startReplaceableGroup(index);
        return composer.consume(CompositionLocalsKt.getLocalDensity());
    }

    /**
     * The middle edge is horizontal. All three edges are relative offsets.
     */
    public static List buildVerticalHorizontalPath(PathBuilder builder, float verticalToRel1, float horizontalToRel, float verticalToRel2) {
        // For example, from (0,0) the arguments 5, 10, -5 reach (0,5), then (10,5), then (10,0),
        // before the close returns to the start.
        builder.verticalLineToRelative(verticalToRel1);
        builder.horizontalLineToRelative(horizontalToRel);
        builder.verticalLineToRelative(verticalToRel2);
        builder.close();
        return builder.getNodes();
    }

    /**
     * The first two edges move relative to the current point, and only the last one uses an
     * absolute x.
     */
    public static List buildRelativeLinePath(PathBuilder builder, float horizontalToRel, float lineToRelX, float lineToRelY, float horizontalTo) {
        builder.horizontalLineToRelative(horizontalToRel);
        builder.lineToRelative(lineToRelX, lineToRelY);
        // This x is absolute. For example, 10 always ends at x = 10.
        builder.horizontalLineTo(horizontalTo);
        builder.close();
        return builder.getNodes();
    }

    /**
     * The first two edges go to absolute coordinates, and the last is relative. No close is added,
     * so the subpath stays open for further edges.
     */
    public static void buildHorizontalVerticalLine(PathBuilder builder, float horizontalTo, float verticalTo, float horizontalToRel) {
        builder.horizontalLineTo(horizontalTo);
        builder.verticalLineTo(verticalTo);
        builder.horizontalLineToRelative(horizontalToRel);
    }
}
