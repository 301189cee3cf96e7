package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.platform.CompositionLocalsKt;

import java.util.List;

public final class b_2 {
    public static int a(float v1, float v2, float scale) {
        // The sum is scaled before rounding, and Math.round rounds halves up. For example, (1.2 +
        // 0.3) * 2 = 3.0 gives 3, 2.5 gives 3 and -2.5 gives -2.
        return Math.round((v1 + v2) * scale);
    }

    /**
     * Opens a replaceable group and leaves it open. The caller must end it, or the composer's
     * group nesting is left unbalanced.
     */
    public static Object b(Composer $this$consumeLocalDensity_u24lambda_u241, int index) {
        $this$consumeLocalDensity_u24lambda_u241.startReplaceableGroup(index);
        // The density is read inside the group just opened.
        return $this$consumeLocalDensity_u24lambda_u241.consume(CompositionLocalsKt.getLocalDensity());
    }

    /**
     * The middle call draws a horizontal edge despite its parameter name. Both vertical edges are
     * relative offsets.
     */
    public static List c(PathBuilder $this$buildVerticalHorizontalPath, float verticalToRel1, float horizontalTo, float verticalToRel2) {
        $this$buildVerticalHorizontalPath.verticalLineToRelative(verticalToRel1);
        $this$buildVerticalHorizontalPath.horizontalLineToRelative(horizontalTo);
        $this$buildVerticalHorizontalPath.verticalLineToRelative(verticalToRel2);
        $this$buildVerticalHorizontalPath.close();
        return $this$buildVerticalHorizontalPath.getNodes();
    }

    public static List d(PathBuilder $this$buildRelativeLinePath, float horizontalTo, float lineToRelX, float lineToRelY, float horizontalToRel) {
        $this$buildRelativeLinePath.horizontalLineToRelative(horizontalTo);
        $this$buildRelativeLinePath.lineToRelative(lineToRelX, lineToRelY);
        // This x is absolute even though the parameter name says relative. For example, 10 always
        // ends at x = 10.
        $this$buildRelativeLinePath.horizontalLineTo(horizontalToRel);
        $this$buildRelativeLinePath.close();
        return $this$buildRelativeLinePath.getNodes();
    }

    /**
     * The first two edges are absolute and the last is relative to (horizontalTo, verticalTo).
     */
    public static void e(PathBuilder $this$buildHorizontalVerticalLine, float horizontalTo, float verticalTo, float horizontalToRel) {
        $this$buildHorizontalVerticalLine.horizontalLineTo(horizontalTo);
        $this$buildHorizontalVerticalLine.verticalLineTo(verticalTo);
        $this$buildHorizontalVerticalLine.horizontalLineToRelative(horizontalToRel);
    }
}
