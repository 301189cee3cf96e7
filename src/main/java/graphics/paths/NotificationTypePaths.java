/*
 * Maps integer notification or setting codes to their names and exposes the code range, alongside
 * helpers that append straight segments or strings to caller-owned builders. The name lookup and
 * notificationTypeValues go together: the codes 1 to 10 each name a type, and ten values are
 * requested.
 */
package graphics.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

import enums.EnumValues;

public final class NotificationTypePaths {

    public static String notificationTypeName(int value) {
        // Codes 1 to 10 map one to one onto names; 0, negatives and anything above 10 fall to
        // default.
        switch (value) {
            case 1:
                return "NEW_ORDER_NOTIFICATION";
            case 2:
                return "THEME";
            case 3:
                return "LANGUAGE";
            case 4:
                return "FONT";
            case 5:
                return "SOUND";
            case 6:
                return "GEOLOCATION";
            case 7:
                return "NAVIGATOR";
            case 8:
                return "MAP";
            case 9:
                return "CHANGE_SERVER";
            case 10:
                return "DELETE_PROFILE";
            default:
                // The default is the four-character string "null", not a null reference, so this
                // method never returns null.
                return "null";
        }
    }

    public static List closedLinePath(PathBuilder builder, float lineX, float lineY,
                                      float xPos, float yPos) {
        // Example: lineTo (4, 4), xPos = 0, yPos = 0 visits (4, 4), (0, 4), (0, 0), then closes
        // and returns all builder nodes.
        return builder.lineTo(lineX, lineY)
                .horizontalLineTo(xPos)
                .verticalLineTo(yPos)
                .close()
                .getNodes();
    }

    public static void verticalLineSteps(PathBuilder builder, float vRel1, float lineX,
                                         float lineY, float vRel2) {
        builder.verticalLineToRelative(vRel1)
                .lineTo(lineX, lineY)
                .verticalLineToRelative(vRel2)
                .close();
    }

    public static void horizontalVerticalClose(PathBuilder builder, float hX, float vY,
                                               float hRel, float vClose) {
        builder.horizontalLineTo(hX)
                .verticalLineTo(vY)
                .horizontalLineToRelative(hRel)
                .verticalLineTo(vClose)
                .close();
    }

    public static void appendAll(StringBuilder sb, String s1, String s2, String s3, String s4) {
        // Appends in argument order; StringBuilder writes a null String as the text "null".
        sb.append(s1)
                .append(s2)
                .append(s3)
                .append(s4);
    }

    public static int[] notificationTypeValues() {
        // Passes 10, the count of codes notificationTypeName names.
        return EnumValues.values(10);
    }
}
