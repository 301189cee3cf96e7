package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class PathClosingHelper {

    /**
     * Relative steps start from the absolute lineTo point, so changing param1/param2 shifts the
     * whole tail.
     */
    public static List finishSteppedPath(PathBuilder builder, float param1, float param2,
                                         float param3, float param4) {
        return builder.lineTo(param1, param2)
                .verticalLineToRelative(param3)
                .horizontalLineToRelative(param4)
                .close()
                .getNodes();
    }

    /**
     * Three relative moves, then an absolute horizontal target; close draws back to the last
     * moveTo.
     */
    public static void steppedClosedPath(PathBuilder builder, float p1, float p2, float p3, float p4) {
        builder.verticalLineToRelative(p1)
                .horizontalLineToRelative(p2)
                .verticalLineToRelative(p3)
                .horizontalLineTo(p4)
                .close();
    }

    /**
     * Leaves the path open so callers can keep appending.
     */
    public static void relativeSteppedLine(PathBuilder builder, float p1, float p2,
                                           float p3, float p4) {
        builder.lineTo(p1, p2)
                .verticalLineToRelative(p3)
                .horizontalLineToRelative(p4);
    }
}
