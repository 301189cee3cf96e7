package enums;

/**
 * Ordinal of an unboxed enum value (see EnumValues); 0, the null value, throws.
 */
public final class EnumOrdinals {
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        // For example, value 3 gives ordinal 2.
        return value - 1;
    }
}
