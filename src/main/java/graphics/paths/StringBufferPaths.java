/*
 * Wraps or joins strings with StringBuffer and StringBuilder, and adds smooth curves and stepped
 * segments to a caller's PathBuilder, one method returning the node list.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class StringBufferPaths {

    public static StringBuffer wrapInStringBuffer(String str) {
        // Returns a new buffer holding str; a null str is stored as "null".
        return new StringBuffer().append(str);
    }

    public static List reflectiveCurveNodes(PathBuilder builder, float x1, float y1, float x2, float y2) {
        // Absolute form: (x1, y1) is the second control point and (x2, y2) the end point.
        return builder.reflectiveCurveTo(x1, y1, x2, y2)
                .close()
                .getNodes();
    }

    public static void horizontalVerticalClosed(PathBuilder builder, float hX1, float vY1, float hX2, float vY2) {
        // hX1 and hX2 are relative offsets, while vY1 and vY2 are absolute.
        builder.horizontalLineToRelative(hX1)
                .verticalLineTo(vY1)
                .horizontalLineToRelative(hX2)
                .verticalLineTo(vY2)
                .close();
    }

    public static void appendWithSeparator(StringBuilder sb, String first, char space, String second) {
        // The char overload appends one character, not its numeric code.
        sb.append(first)
                .append(space)
                .append(second);
    }

    public static void relativeLineHorizontal(PathBuilder builder, float rx, float ry, float hX, float vY) {
        // hX is absolute and vY relative, so the end is (hX, y after the line + vY).
        builder.lineToRelative(rx, ry)
                .horizontalLineTo(hX)
                .verticalLineToRelative(vY);
    }
}
