/*
 * Checks the registration-plate format table. itemsFor lists one country code's formats with flag,
 * sample image, keyboard and language, and every format's mask must agree with its letter pattern.
 */
package regnumber;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import uz.onlinetaxi.driver.R;

public class RegNumberFormatsTest {
    @Test
    public void formatsOfOneCountry() {
        List<RegNumberItem> uz = RegNumberFormats.itemsFor(860, "uz");
        assertEquals(2, uz.size());
        assertEquals("## ### UUU", uz.get(0).title);
        assertEquals(R.drawable.uz, uz.get(0).flagRes);
        assertEquals(R.drawable.uz_1, uz.get(1).imageRes);
        assertEquals(R.xml.en_all, uz.get(1).keyboardRes);
        assertEquals("uz", uz.get(1).langCode);

        List<RegNumberItem> ru = RegNumberFormats.itemsFor(643, "ru");
        assertEquals(4, ru.size());
        assertEquals(R.xml.rus_kbd, ru.get(0).keyboardRes);
        assertEquals(R.xml.rus_full_kbd, ru.get(3).keyboardRes);
        // An unknown country code yields an empty list, not null.
        assertEquals(0, RegNumberFormats.itemsFor(1, "xx").size());
    }

    @Test
    public void eachMaskHasTheDigitsAndLettersOfItsPattern() {
        for (int format : RegNumberFormats.values()) {
            // Pattern letters l, a, r and s become U and n becomes #; with spaces and dashes
            // stripped from both, a pattern nn lll reads ##UUU and must equal the mask.
            String kinds = RegNumberFormats.pattern(format).replaceAll("[lars]", "U").replace('n', '#');
            assertEquals("format " + format, kinds.replaceAll("[ -]", ""), RegNumberFormats.mask(format).replaceAll("[ -]", ""));
        }
    }
}
