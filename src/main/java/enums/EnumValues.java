package enums;

/**
 * Values of an unboxed enum: a constant is its ordinal plus one, and 0 stands for null.
 */
public final class EnumValues {
    /**
     * For example, count 3 gives {1, 2, 3}, and count 0 gives an empty array.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
