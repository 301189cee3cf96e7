package app.solar;

import enums.EnumValues;

/**
 * Time zones as an unboxed enum: UTC+0..+13 (values 1..14), then UTC-1..-13 (values 15..27),
 * each with a reference place: its latitude and longitude in degrees, north and east positive.
 */
public final class HiveTimeZone {
    /**
     * Both arrays hold 27 entries, one per zone, at index zone minus 1.
     */
    private static final double[] LATITUDES = {
            51.51, 48.86, 50.45, 55.76, 53.20, 41.31, 54.99, 55.03, 52.29, 62.03, 43.12, 59.56, 53.02, -21.14,
            37.74, -3.85, -34.60, 10.48, 40.71, 41.88, 39.74, 34.05, 61.22, 21.31, -14.28, 0.19, 0.0};
    private static final double[] LONGITUDES = {
            -0.13, 2.35, 30.52, 37.62, 50.15, 69.24, 73.37, 82.92, 104.30, 129.73, 131.89, 150.80, 158.65, -175.20,
            -25.67, -32.42, -58.38, -66.90, -74.01, -87.63, -104.99, -118.24, -149.90, -157.86, -170.70, -176.48, -195.0};

    public static int[] values() {
        // 27 values, matching both arrays' length.
        return EnumValues.values(27);
    }

    public static double latitude(int zone) {
        // Zone 1 reads index 0; a value outside 1..27 throws ArrayIndexOutOfBoundsException.
        return LATITUDES[zone - 1];
    }

    public static double longitude(int zone) {
        return LONGITUDES[zone - 1];
    }
}
