/*
 * Turns a card-attach cell type number into its name, for logging or debugging output.
 */
package app.cells.attach;

/**
 * Names of the card-attach form's cell types (an unboxed enum, see enums.EnumValues).
 */
public final class AttachCellType {
    /**
     * Values 1 to 9 map to names; anything else returns the four-letter text "null", not a null
     * reference.
     */
    public static String name(int type) {
        switch (type) {
            case 1: return "PRODUCT_TITLE";
            case 2: return "PRODUCT_DESCRIPTION";
            case 3: return "PAYMENT_CARD_REQUISITES";
            case 4: return "EMAIL";
            case 5: return "ATTACH_BUTTON";
            case 6: return "SECURE_LOGOS";
            case 7: return "FLEXIBLE_SPACE";
            case 8: return "EMPTY_16";
            case 9: return "EMPTY_8";
            default: return "null";
        }
    }
}
