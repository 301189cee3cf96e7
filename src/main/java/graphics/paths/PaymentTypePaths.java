/*
 * Maps payment method codes to names and appends stepped segments to a caller's PathBuilder, with
 * no shared state.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class PaymentTypePaths {

    public static String paymentMethodName(int method) {
        // Only 1, 2 and 3 have names; other values return the string "null", not a null reference.
        if (method == 1) {
            return "CASH";
        } else if (method == 2) {
            return "CARD";
        } else if (method == 3) {
            return "CONTRACTOR";
        }
        return "null";
    }

    public static void relativeVerticalSteps(PathBuilder builder, float vRel1, float hRel, float vRel2) {
        // All relative, giving a net move of (hRel, vRel1 + vRel2).
        builder.verticalLineToRelative(vRel1)
                .horizontalLineToRelative(hRel)
                .verticalLineToRelative(vRel2);
    }

    public static void alternatingSteps(PathBuilder builder, float hX, float vRel1, float hRel, float vRel2) {
        // Example: from (0, 0), hX = 4, vRel1 = 1, hRel = -2, vRel2 = 1 visits (4, 0), (4, 1), (2,
        // 1), (2, 2).
        builder.horizontalLineTo(hX)
                .verticalLineToRelative(vRel1)
                .horizontalLineToRelative(hRel)
                .verticalLineToRelative(vRel2);
    }

    public static void moveVerticalHorizontal(PathBuilder builder, float moveX, float moveY,
                                              float verticalY, float horizontalX) {
        // horizontalX is a relative offset, so the end is (moveX + horizontalX, verticalY).
        builder.moveTo(moveX, moveY)
                .verticalLineTo(verticalY)
                .horizontalLineToRelative(horizontalX);
    }
}
