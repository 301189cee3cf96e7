/*
 * Turns a card-payment cell type number into its name; the numbering differs from the attach
 * form's.
 */
package app.cells.pay;

/**
 * Names of the card-payment form's cell types (an unboxed enum, see enums.EnumValues).
 */
public final class PayCellType {
    /**
     * AMOUNT takes 3 here, so later names sit one higher than in AttachCellType: for example, 5 is
     * EMAIL here but ATTACH_BUTTON there.
     */
    public static String name(int type) {
        switch (type) {
            case 1: return "PRODUCT_TITLE";
            case 2: return "PRODUCT_DESCRIPTION";
            case 3: return "AMOUNT";
            case 4: return "PAYMENT_CARD_REQUISITES";
            case 5: return "EMAIL";
            case 6: return "PAY_BUTTON";
            case 7: return "SECURE_LOGOS";
            case 8: return "FLEXIBLE_SPACE";
            case 9: return "EMPTY_16";
            case 10: return "EMPTY_8";
            default: return "null";
        }
    }
}
