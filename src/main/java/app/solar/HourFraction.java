/*
 * Scales the part of a value above a whole number and adds an offset; for example, scaled(6.5, 6,
 * 60, 0) gives 30.0.
 */
package app.solar;

public final class HourFraction {
    public static double scaled(double value, int whole, double scale, double add) {
        return (value - whole) * scale + add;
    }
}
