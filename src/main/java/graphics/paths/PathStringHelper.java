/*
 * Starts relative or closed Compose paths, appends absolute steps to a caller's builder, and joins
 * two strings through a new StringBuffer.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathStringHelper {

    public static PathBuilder createRelativeStartPath(float mX, float mY, float lX, float lY,
                                                      float vRel) {
        // Ends at (mX + lX, mY + lY + vRel).
        return new PathBuilder().moveTo(mX, mY)
                .lineToRelative(lX, lY)
                .verticalLineToRelative(vRel);
    }

    public static PathBuilder createClosedStepPath(float mX, float mY, float hRel1,
                                                   float vRel, float hRel2) {
        // Returns the builder already closed; segments added afterwards begin from the subpath
        // start (mX, mY).
        return new PathBuilder().moveTo(mX, mY)
                .horizontalLineToRelative(hRel1)
                .verticalLineToRelative(vRel)
                .horizontalLineToRelative(hRel2)
                .close();
    }

    public static void horizontalVerticalAlternate(PathBuilder builder, float hX1, float vY1,
                                                   float hX2, float vY2) {
        // All four targets are absolute, so the end point is (hX2, vY2).
        builder.horizontalLineTo(hX1)
                .verticalLineTo(vY1)
                .horizontalLineTo(hX2)
                .verticalLineTo(vY2);
    }

    public static String concatStrings(String s1, String s2) {
        // StringBuffer.append writes a null String as "null", so null arguments never throw here.
        return new StringBuffer().append(s1).append(s2).toString();
    }
}
