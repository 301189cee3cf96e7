package locale;

/**
 * The interface languages the app has strings for.
 */
public final class LocaleSupport {
    private static final String[] SUPPORTED = {"en"};

    /**
     * Exact, case-sensitive match: null or "en-US" gives false.
     */
    public static boolean isSupported(String locale) {
        for (String supported : SUPPORTED) {
            if (supported.equals(locale)) return true;
        }
        return false;
    }
}
