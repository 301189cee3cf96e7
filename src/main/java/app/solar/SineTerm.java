/*
 * Returns sin(angle) times factor plus base, with the angle in radians; for example, of(0, 2, 1)
 * gives 1.0.
 */
package app.solar;

public final class SineTerm {
    public static double of(double angle, double factor, double base) {
        return Math.sin(angle) * factor + base;
    }
}
