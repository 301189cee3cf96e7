package config;

/**
 * Fixed option lists of the settings: order-list sorts, interface languages ("sys" follows the
 * system) and map providers.
 */
public final class AppConstants {
    public static final String[] ordersSorts = {"distance", "time", "cost"};
    /**
     * Apart from "sys", each entry is a two-letter language code.
     */
    public static final String[] locales = {"sys", "en", "ru", "uz", "kk", "ky", "tg", "az", "hy", "ka", "be", "uk", "tr"};
    public static final String[] mapNames = {"google", "osm", "yandex"};
}
