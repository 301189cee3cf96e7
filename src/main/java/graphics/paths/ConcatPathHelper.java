/*
 * Builds vector path segments on a Compose PathBuilder by mixing absolute moveTo, horizontal,
 * vertical and lineTo commands with relative horizontal and vertical ones.
 * createHorizontalVerticalPath starts a new builder, and the other path methods append to the
 * caller's builder in the order shown.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class ConcatPathHelper {
    /**
     * Worked example: (1, 1, 5, 3, -4) moves to (1,1), runs to (5,1), then to (5,3), then by -4 to
     * (1,3), and leaves the subpath open.
     */
    public static PathBuilder createHorizontalVerticalPath(float moveX, float moveY, float horizontalTo, float verticalTo, float horizontalToRelative) {
        PathBuilder path = new PathBuilder();
        path.moveTo(moveX, moveY);
        path.horizontalLineTo(horizontalTo);
        path.verticalLineTo(verticalTo);
        path.horizontalLineToRelative(horizontalToRelative);
        return path;
    }

    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static void closeAndMoveRelative(PathBuilder builder, float moveX, float moveY, float horizontalToRelative) {
        // Closing first ends the current subpath, so the moveTo below starts a new one instead of
        // drawing a line from the old point.
        builder.close();
        builder.moveTo(moveX, moveY);
        builder.horizontalLineToRelative(horizontalToRelative);
    }

    public static void buildRelativeLineVertical(PathBuilder builder, float horizontalToRelative, float lineToX, float lineToY, float verticalTo) {
        builder.horizontalLineToRelative(horizontalToRelative);
        builder.lineTo(lineToX, lineToY);
        builder.verticalLineTo(verticalTo);
    }

    public static void buildVerticalRelativeLine(PathBuilder builder, float verticalToRelative, float lineToX, float lineToY, float horizontalTo) {
        builder.verticalLineToRelative(verticalToRelative);
        builder.lineTo(lineToX, lineToY);
        builder.horizontalLineTo(horizontalTo);
    }
}
