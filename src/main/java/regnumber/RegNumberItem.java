package regnumber;

/**
 * One registration-number format: its mask (shown as the title), the country code, the country
 * flag, a sample plate image and the keyboard for typing it.
 */
public class RegNumberItem {
    /**
     * The language code, stored as given; nothing here reads it.
     */
    public final String langCode;
    public final String title;
    public final int countryCode;
    public final int flagRes;
    public final int imageRes;
    public final int keyboardRes;

    public RegNumberItem(String langCode, String mask, int countryCode, Integer flagRes, Integer imageRes, int keyboardRes) {
        this.langCode = langCode;
        this.title = mask;
        this.countryCode = countryCode;
        // flagRes and imageRes are unboxed here, so a null for either throws NullPointerException.
        // Callers must pass both.
        this.flagRes = flagRes;
        this.imageRes = imageRes;
        this.keyboardRes = keyboardRes;
    }
}
