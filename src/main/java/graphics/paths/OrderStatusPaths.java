package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class OrderStatusPaths {

    /**
     * Unknown status values return the literal string "null", not a Java null.
     */
    public static String deliveryStatusName(int status) {
        if (status == 1) {
            return "DELIVERED";
        } else if (status == 2) {
            return "DELIVERING";
        } else if (status == 3) {
            return "NOT_DELIVERED";
        }
        return "null";
    }

    /**
     * For example, moveTo(2,3), +4 horizontally gives (6,3), +5 vertically gives (6,8), then x=1
     * gives (1,8) before closing to (2,3).
     */
    public static List createSteppedNodes(float x, float y, float p1, float p2, float p3) {
        return new PathBuilder().moveTo(x, y)
                .horizontalLineToRelative(p1)
                .verticalLineToRelative(p2)
                .horizontalLineTo(p3)
                .close()
                .getNodes();
    }

    /**
     * Starts a new subpath; the earlier one stays unclosed.
     */
    public static void moveHorizontalVertical(PathBuilder builder, float param1, float param2, float param3, float param4) {
        builder.moveTo(param1, param2)
                .horizontalLineTo(param3)
                .verticalLineTo(param4);
    }

    /**
     * Relative offsets are measured from the absolute (p1, p2).
     */
    public static void lineStepsClosed(PathBuilder builder, float p1, float p2, float p3, float p4) {
        builder.lineTo(p1, p2)
                .horizontalLineToRelative(p3)
                .verticalLineToRelative(p4)
                .close();
    }
}
