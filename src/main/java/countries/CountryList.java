package countries;

import java.util.List;

/**
 * The countries the fleet works in.
 */
public class CountryList {
    public List<Country> countries;

    /** A country: its numeric code (ISO 3166), name and language. */
    public static class Country {
        /**
         * An int, so the leading zeros of a three-digit code are not kept.
         */
        public int code;
        public String name;
        public String lang;
    }
}
