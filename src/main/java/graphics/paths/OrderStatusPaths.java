/*
 * Turns delivery status codes into names and builds or extends Compose paths with stepped
 * segments; the path methods act only on the builder they create or receive.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class OrderStatusPaths {

    public static String deliveryStatusName(int status) {
        // Only 1, 2 and 3 have names; every other int returns the string "null", never a null
        // reference.
        if (status == 1) {
            return "DELIVERED";
        } else if (status == 2) {
            return "DELIVERING";
        } else if (status == 3) {
            return "NOT_DELIVERED";
        }
        return "null";
    }

    public static List createSteppedNodes(float x, float y, float hRel, float vRel, float hX) {
        // A fresh builder, so the list holds just this closed shape: e.g. (0, 0), hRel = 4, vRel =
        // 2, hX = 0 gives (4, 0), (4, 2), (0, 2), then back to (0, 0).
        return new PathBuilder().moveTo(x, y)
                .horizontalLineToRelative(hRel)
                .verticalLineToRelative(vRel)
                .horizontalLineTo(hX)
                .close()
                .getNodes();
    }

    public static void moveHorizontalVertical(PathBuilder builder, float moveX, float moveY, float hX, float vY) {
        // No close before moveTo, so an open subpath on the builder stays open.
        builder.moveTo(moveX, moveY)
                .horizontalLineTo(hX)
                .verticalLineTo(vY);
    }

    /**
     * Relative offsets are measured from the absolute (lineX, lineY).
     */
    public static void lineStepsClosed(PathBuilder builder, float lineX, float lineY, float hRel, float vRel) {
        builder.lineTo(lineX, lineY)
                .horizontalLineToRelative(hRel)
                .verticalLineToRelative(vRel)
                .close();
    }
}
