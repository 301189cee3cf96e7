package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class BooleanPathHelper {
    /**
     * Appends "true" or "false" and then the char, and returns the builder's whole content. For
     * example, an empty builder with false and ';' gives "false;".
     */
    public static String appendBooleanAndChar(StringBuilder builder, boolean value, char suffix) {
        // StringBuilder.append(boolean) writes the words true or false.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The vertical edge sets an absolute y while keeping the x reached by the lineTo.
     */
    public static List buildLineVerticalPath(PathBuilder builder, float lineToX, float lineToY, float verticalTo) {
        builder.lineTo(lineToX, lineToY);
        // For example, with the lineTo at (3, 4) and verticalTo 9, the edge ends at (3, 9).
        builder.verticalLineTo(verticalTo);
        builder.close();
        // close comes first so its node is in the returned list. The list holds every node the
        // builder has, including those from earlier calls.
        return builder.getNodes();
    }

    /**
     * The middle point is absolute. The edges before and after it are relative.
     */
    public static void buildZigzagPath(PathBuilder builder, float horizontalToRelative, float lineToX, float lineToY, float zigzagWidth) {
        // For example, from x 2, an offset of 5 ends at x 7.
        builder.horizontalLineToRelative(horizontalToRelative);
        builder.lineTo(lineToX, lineToY);
        builder.horizontalLineToRelative(zigzagWidth);
    }

    /**
     * The first edge is relative, and the next two are absolute.
     */
    public static void buildDiagonalPath(PathBuilder builder, float lineToRelX, float lineToRelY, float horizontalTo, float verticalTo) {
        builder.lineToRelative(lineToRelX, lineToRelY);
        builder.horizontalLineTo(horizontalTo);
        builder.verticalLineTo(verticalTo);
    }
}
