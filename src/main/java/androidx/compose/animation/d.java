package androidx.compose.animation;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class d {
    /**
     * Appends "true" or "false" and then the char, and returns the builder's whole content. For
     * example, an empty builder with false and ';' gives "false;".
     */
    public static String a(StringBuilder $this$appendBooleanAndChar, boolean horizontalToRelative, char verticalTo) {
        $this$appendBooleanAndChar.append(horizontalToRelative);
        $this$appendBooleanAndChar.append(verticalTo);
        return $this$appendBooleanAndChar.toString();
    }

    /**
     * The vertical edge sets an absolute y from horizontalToRel while keeping the x reached by the
     * lineTo.
     */
    public static List b(PathBuilder $this$buildLineVerticalPath, float horizontalTo, float verticalTo, float horizontalToRel) {
        $this$buildLineVerticalPath.lineTo(horizontalTo, verticalTo);
        $this$buildLineVerticalPath.verticalLineTo(horizontalToRel);
        $this$buildLineVerticalPath.close();
        return $this$buildLineVerticalPath.getNodes();
    }

    /**
     * The middle point is absolute, with right as x and left as y. The edges before and after it
     * are relative.
     */
    public static void c(PathBuilder $this$buildZigzagPath, float horizontalToRelative, float right, float left, float zigzagWidth) {
        $this$buildZigzagPath.horizontalLineToRelative(horizontalToRelative);
        $this$buildZigzagPath.lineTo(right, left);
        $this$buildZigzagPath.horizontalLineToRelative(zigzagWidth);
    }

    /**
     * clipLeft is the relative y offset of the first edge, and clipTop and clipRight are absolute
     * x and y values.
     */
    public static void d(PathBuilder $this$buildDiagonalPath, float lineToRel, float clipLeft, float clipTop, float clipRight) {
        $this$buildDiagonalPath.lineToRelative(lineToRel, clipLeft);
        $this$buildDiagonalPath.horizontalLineTo(clipTop);
        $this$buildDiagonalPath.verticalLineTo(clipRight);
    }
}
