/*
 * Checks helpers that build Compose vector PathNode lists, and ones that turn small integers into
 * enum-like names or language codes. PathNode subclasses compare by value, so each list is matched
 * against the exact nodes expected, in order.
 */
package graphics.paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import org.junit.Test;

public class PathsTest {
    @Test
    public void pathNodesAreWhatTheCallsDescribe() {
        // Arguments map in order to the move point, a relative horizontal step, a relative
        // vertical step and an absolute horizontal end, followed by a close.
        assertEquals(Arrays.asList(
                        new PathNode.MoveTo(1f, 2f),
                        new PathNode.RelativeHorizontalTo(3f),
                        new PathNode.RelativeVerticalTo(4f),
                        new PathNode.HorizontalTo(5f),
                        PathNode.Close.INSTANCE),
                OrderStatusPaths.createSteppedNodes(1f, 2f, 3f, 4f, 5f));

        // The MoveTo for (0, 0) in the result comes from startPath's builder; reflectiveCurveNodes
        // adds the curve and the close.
        PathBuilder builder = MoveStartPathHelper.startPath(0f, 0f);
        assertEquals(Arrays.asList(
                        new PathNode.MoveTo(0f, 0f),
                        new PathNode.ReflectiveCurveTo(1f, 2f, 3f, 4f),
                        PathNode.Close.INSTANCE),
                StringBufferPaths.reflectiveCurveNodes(builder, 1f, 2f, 3f, 4f));
    }

    @Test
    public void enumNames() {
        // Notification types are numbered 1 to 10 with no gaps.
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, NotificationTypePaths.notificationTypeValues());
        assertEquals("THEME", NotificationTypePaths.notificationTypeName(2));
        assertEquals("DELETE_PROFILE", NotificationTypePaths.notificationTypeName(10));
        // A code outside a table gives the text "null", here and for payment method 4, while
        // languageCode(3) throws NullPointerException instead.
        assertEquals("null", NotificationTypePaths.notificationTypeName(0));
        assertEquals("NOT_DELIVERED", OrderStatusPaths.deliveryStatusName(3));
        assertEquals("CARD", PaymentTypePaths.paymentMethodName(2));
        assertEquals("null", PaymentTypePaths.paymentMethodName(4));
        assertEquals("en", PathLanguageHelper.languageCode(2));
        assertThrows(NullPointerException.class, () -> PathLanguageHelper.languageCode(3));
    }
}
