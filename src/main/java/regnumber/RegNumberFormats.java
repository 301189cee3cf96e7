/*
 * Maps each format id to a pattern, input mask, country code, flag drawable, per-format drawable
 * and keyboard XML through parallel switch tables, and itemsFor combines these into RegNumberItem
 * entries for one country code. The tables cover ids 1 to 32, and any other id reaches a default
 * branch that throws. One id indexes every table, so a new format needs a case in each table. The
 * PathBuilder, protobuf descriptor and StringBuilder helpers use none of the tables.
 */
package regnumber;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import enums.EnumValues;
import uz.onlinetaxi.driver.R;

import java.util.ArrayList;
import java.util.List;

public final class RegNumberFormats {
    /**
     * Supplies the ids that itemsFor walks; each must be accepted by the switch tables below, or
     * the lookups throw.
     */
    public static int[] values() {
        return EnumValues.values(32);
    }

    // Collects an item for every format whose country code matches the given one.
    public static ArrayList itemsFor(int countryCode, String langCode) {
        // Worked example: code 51 matches ids 2 and 3, giving two items with masks ## UU ### and
        // ### UU ##, flag R.drawable.am for both, images am_0 and am_1, and keyboard am_kbd. A
        // code that matches no format yields an empty list, and each call builds a new list.
        ArrayList list = new ArrayList<>();
        // Items are added in the order that values() yields the ids.
        for (int format : values()) {
            // countryCode runs for every id before the filter, so an id outside 1 to 32 throws
            // here even when no match was wanted.
            int code = countryCode(format);
            if (code == countryCode) {
                String mask = mask(format);
                // flag and image return int, which is boxed into Integer for the RegNumberItem
                // constructor.
                Integer iconRes = flag(format);
                Integer variantRes = image(format);
                pattern(format);
                int xmlRes = keyboard(format);
                list.add(new RegNumberItem(langCode, mask, code, iconRes, variantRes, xmlRes));
            }
        }
        return list;
    }

    /**
     * Adds an AtProtobuf property that holds the tag to the caller's builder and then builds it.
     * For example, tag 3 gives a descriptor whose protobuf tag is 3.
     */
    public static FieldDescriptor protobufField(int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    /**
     * Appends to the caller's builder and returns all of its contents, not only the new text. If
     * the builder already holds id, (2.5f, 'x') returns id2.5x.
     */
    public static String appendFloatAndChar(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Steps are relative to the current point: from (0,0) with (4, 2, -4) the path goes to (4,0),
     * (4,2) and (0,2), and close then returns to the subpath start. getNodes returns every node
     * added to the builder so far.
     */
    public static List relativeHorizontalVerticalClosed(PathBuilder builder, float horizontalToRel1, float verticalToRel, float horizontalToRel2) {
        builder.horizontalLineToRelative(horizontalToRel1);
        builder.verticalLineToRelative(verticalToRel);
        builder.horizontalLineToRelative(horizontalToRel2);
        builder.close();
        return builder.getNodes();
    }

    /**
     * From (1,1) with (3, 2, 5, 0), the path goes to (1,4), then (3,4), then the absolute point
     * (5,0), and close returns to the subpath start.
     */
    public static List relativeVerticalLineClosed(PathBuilder builder, float verticalToRel, float horizontalToRel, float lineToX, float lineToY) {
        builder.verticalLineToRelative(verticalToRel);
        builder.horizontalLineToRelative(horizontalToRel);
        builder.lineTo(lineToX, lineToY);
        builder.close();
        return builder.getNodes();
    }

    /**
     * close runs before moveTo, so the move opens a new subpath instead of extending the closed
     * one.
     */
    public static void horizontalVerticalCloseMove(PathBuilder builder, float horizontalTo, float verticalTo, float moveX, float moveY) {
        builder.horizontalLineTo(horizontalTo);
        builder.verticalLineTo(verticalTo);
        builder.close();
        builder.moveTo(moveX, moveY);
    }

    // Character class pattern of each format.
    public static String pattern(int format) {
        // Each pattern lines up character for character with its mask: n sits where the mask has
        // #, and the letters l, a, r and s sit where it has U. Id 4's T and X appear in both, and
        // some spaces become hyphens in the mask. Ids 7 and 18 share lll nnn, and ids 13 and 31
        // share nn nnn lll.
        switch (format) {
            case 1: return "nn ll nnn";
            case 2: return "nn aa nnn";
            case 3: return "nnn aa nn";
            case 4: return "n TlX nnnn";
            case 5: return "nnnn ll n";
            case 6: return "ll nnn ll";
            case 7: return "lll nnn";
            case 8: return "l nnn ll";
            case 9: return "l nnn lll";
            case 10: return "nnn ll nn";
            case 11: return "nnn lll nn";
            case 12: return "nn nnn ll";
            case 13: return "nn nnn lll";
            case 14: return "nnn ll";
            case 15: return "nnnn ll";
            case 16: return "l nnnn l";
            case 17: return "l nnnn ll";
            case 18: return "lll nnn";
            case 19: return "r nnn rr nn";
            case 20: return "r nnn rr nnn";
            case 21: return "nn nn sss";
            case 22: return "s nnnn ss";
            case 23: return "nn l nnnn";
            case 24: return "nn l nnnnn";
            case 25: return "nn ll nnnn";
            case 26: return "nn lll nn";
            case 27: return "nn lll nnn";
            case 28: return "ll nnnn ll";
            case 29: return "ll nnnn l";
            case 30: return "nnn nn ll";
            case 31: return "nn nnn lll";
            case 32: return "nn l nnn ll";
            // throw null raises NullPointerException for any id outside 1 to 32, and every other
            // table ends the same way.
            default: throw null;
        }
    }

    // Input mask of each format.
    public static String mask(int format) {
        // Ids 3 and 10 share the mask ### UU ## but carry country codes 51 and 398, so a mask
        // alone does not identify a format.
        switch (format) {
            case 1: return "##-UU-###";
            case 2: return "## UU ###";
            case 3: return "### UU ##";
            case 4: return "# TUX ####";
            case 5: return "#### UU-#";
            case 6: return "UU-###-UU";
            case 7: return "UUU-###";
            case 8: return "U ### UU";
            case 9: return "U ### UUU";
            case 10: return "### UU ##";
            case 11: return "### UUU ##";
            case 12: return "## ### UU";
            case 13: return "## ### UUU";
            case 14: return "### UU";
            case 15: return "#### UU";
            case 16: return "U #### U";
            case 17: return "U #### UU";
            case 18: return "UUU ###";
            case 19: return "U ### UU ##";
            case 20: return "U ### UU ###";
            case 21: return "##-## UUU";
            case 22: return "U #### UU";
            case 23: return "## U ####";
            case 24: return "## U #####";
            case 25: return "## UU ####";
            case 26: return "## UUU ##";
            case 27: return "## UUU ###";
            case 28: return "UU #### UU";
            case 29: return "UU #### U";
            case 30: return "### ## UU";
            case 31: return "## ### UUU";
            case 32: return "## U ### UU";
            default: throw null;
        }
    }

    // Numeric country code of each format.
    public static int countryCode(int format) {
        // Several ids share one code; for example, 417 covers the six ids 12 through 17.
        switch (format) {
            case 1: return 31;
            case 2: return 51;
            case 3: return 51;
            case 4: return 112;
            case 5: return 112;
            case 6: return 268;
            case 7: return 268;
            case 8: return 398;
            case 9: return 398;
            case 10: return 398;
            case 11: return 398;
            case 12: return 417;
            case 13: return 417;
            case 14: return 417;
            case 15: return 417;
            case 16: return 417;
            case 17: return 417;
            case 18: return 498;
            case 19: return 643;
            case 20: return 643;
            case 21: return 643;
            case 22: return 643;
            case 23: return 792;
            case 24: return 792;
            case 25: return 792;
            case 26: return 792;
            case 27: return 792;
            case 28: return 804;
            case 29: return 804;
            case 30: return 804;
            case 31: return 860;
            case 32: return 860;
            default: throw null;
        }
    }

    // Country flag drawable of each format.
    public static int flag(int format) {
        // Ids with the same country code always return the same flag; for example, ids 19 to 22,
        // all code 643, give R.drawable.ru.
        switch (format) {
            case 1: return R.drawable.az;
            case 2: return R.drawable.am;
            case 3: return R.drawable.am;
            case 4: return R.drawable.by;
            case 5: return R.drawable.by;
            case 6: return R.drawable.ge;
            case 7: return R.drawable.ge;
            case 8: return R.drawable.kz;
            case 9: return R.drawable.kz;
            case 10: return R.drawable.kz;
            case 11: return R.drawable.kz;
            case 12: return R.drawable.kg;
            case 13: return R.drawable.kg;
            case 14: return R.drawable.kg;
            case 15: return R.drawable.kg;
            case 16: return R.drawable.kg;
            case 17: return R.drawable.kg;
            case 18: return R.drawable.md;
            case 19: return R.drawable.ru;
            case 20: return R.drawable.ru;
            case 21: return R.drawable.ru;
            case 22: return R.drawable.ru;
            case 23: return R.drawable.tr;
            case 24: return R.drawable.tr;
            case 25: return R.drawable.tr;
            case 26: return R.drawable.tr;
            case 27: return R.drawable.tr;
            case 28: return R.drawable.ua;
            case 29: return R.drawable.ua;
            case 30: return R.drawable.ua;
            case 31: return R.drawable.uz;
            case 32: return R.drawable.uz;
            default: throw null;
        }
    }

    // Format-specific drawable.
    public static int image(int format) {
        // Unlike flag, each id has its own drawable, numbered from 0 within its group; for
        // example, ids 23 to 27 map to tr_0 through tr_4. Ids 19 to 22 use the rus_ prefix even
        // though their flag is R.drawable.ru.
        switch (format) {
            case 1: return R.drawable.az_0;
            case 2: return R.drawable.am_0;
            case 3: return R.drawable.am_1;
            case 4: return R.drawable.by_0;
            case 5: return R.drawable.by_1;
            case 6: return R.drawable.ge_0;
            case 7: return R.drawable.ge_1;
            case 8: return R.drawable.kz_0;
            case 9: return R.drawable.kz_1;
            case 10: return R.drawable.kz_2;
            case 11: return R.drawable.kz_3;
            case 12: return R.drawable.kg_0;
            case 13: return R.drawable.kg_1;
            case 14: return R.drawable.kg_2;
            case 15: return R.drawable.kg_3;
            case 16: return R.drawable.kg_4;
            case 17: return R.drawable.kg_5;
            case 18: return R.drawable.md_0;
            case 19: return R.drawable.rus_0;
            case 20: return R.drawable.rus_1;
            case 21: return R.drawable.rus_2;
            case 22: return R.drawable.rus_3;
            case 23: return R.drawable.tr_0;
            case 24: return R.drawable.tr_1;
            case 25: return R.drawable.tr_2;
            case 26: return R.drawable.tr_3;
            case 27: return R.drawable.tr_4;
            case 28: return R.drawable.ua_0;
            case 29: return R.drawable.ua_1;
            case 30: return R.drawable.ua_2;
            case 31: return R.drawable.uz_0;
            case 32: return R.drawable.uz_1;
            default: throw null;
        }
    }

    // Keyboard layout XML of each format.
    public static int keyboard(int format) {
        // Most ids use en_all; the exceptions are am_kbd for ids 2 and 3, rus_kbd for 19 and 20,
        // and rus_full_kbd for 21 and 22. As code 643 shows, formats under one country code can
        // still differ in keyboard.
        switch (format) {
            case 1: return R.xml.en_all;
            case 2: return R.xml.am_kbd;
            case 3: return R.xml.am_kbd;
            case 4: return R.xml.en_all;
            case 5: return R.xml.en_all;
            case 6: return R.xml.en_all;
            case 7: return R.xml.en_all;
            case 8: return R.xml.en_all;
            case 9: return R.xml.en_all;
            case 10: return R.xml.en_all;
            case 11: return R.xml.en_all;
            case 12: return R.xml.en_all;
            case 13: return R.xml.en_all;
            case 14: return R.xml.en_all;
            case 15: return R.xml.en_all;
            case 16: return R.xml.en_all;
            case 17: return R.xml.en_all;
            case 18: return R.xml.en_all;
            case 19: return R.xml.rus_kbd;
            case 20: return R.xml.rus_kbd;
            case 21: return R.xml.rus_full_kbd;
            case 22: return R.xml.rus_full_kbd;
            case 23: return R.xml.en_all;
            case 24: return R.xml.en_all;
            case 25: return R.xml.en_all;
            case 26: return R.xml.en_all;
            case 27: return R.xml.en_all;
            case 28: return R.xml.en_all;
            case 29: return R.xml.en_all;
            case 30: return R.xml.en_all;
            case 31: return R.xml.en_all;
            case 32: return R.xml.en_all;
            default: throw null;
        }
    }
}
