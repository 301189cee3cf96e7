/*
 * Starts a Compose path with a vertical then relative segment, extends a caller's builder, and
 * appends two strings into a caller's StringBuffer before returning the full text.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PathStringJoiner {

    public static PathBuilder createVerticalStartPath(float mX, float mY, float vY,
                                                      float lX, float lY) {
        // Ends at (mX + lX, vY + lY).
        return new PathBuilder().moveTo(mX, mY)
                .verticalLineTo(vY)
                .lineToRelative(lX, lY);
    }

    public static void relativeHorizontalVertical(PathBuilder builder, float hRel,
                                                  float vRel, float hX, float vY) {
        // Example: from (0, 0), hRel = 2, vRel = 3, hX = 5, vY = 1 visits (2, 0), (2, 3), (5, 3),
        // (5, 4).
        builder.horizontalLineToRelative(hRel)
                .verticalLineToRelative(vRel)
                .horizontalLineTo(hX)
                .verticalLineToRelative(vY);
    }

    public static void closeMoveRelativeVertical(PathBuilder builder, float vRel1,
                                                 float moveStartX, float moveStartY,
                                                 float hRel2) {
        // The vertical step belongs to the old subpath before close; hRel2 then offsets from the
        // new start (moveStartX, moveStartY).
        builder.verticalLineToRelative(vRel1)
                .close()
                .moveTo(moveStartX, moveStartY)
                .horizontalLineToRelative(hRel2);
    }

    public static String joinStringBuffer(StringBuffer sb, String s1, String s2) {
        // Appends into the caller's buffer, which keeps the added text after the call; the
        // returned string is its whole content.
        return sb.append(s1).append(s2).toString();
    }
}
