package androidx.compose.animation;

public final class m_2 {
    public static double a(double value, int whole, double scale, double add) {
        return (value - whole) * scale + add;
    }
}
