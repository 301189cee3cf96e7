package android.support.v4.media;

public final class d {
    public static StringBuilder c(String text) {
        return new StringBuilder().append(text);
    }
}
