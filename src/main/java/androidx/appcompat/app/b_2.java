package androidx.appcompat.app;

public final class b_2 {
    public static double a(double angle, double factor, double base) {
        return Math.sin(angle) * factor + base;
    }
}
