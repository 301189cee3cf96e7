/*
 * Checks SunTimesCalculator, whose sunrise and sunset fields pack a local time as hours times 100
 * plus minutes, so 6:45 reads 645. Without coordinates it falls back to a place chosen by the
 * default time zone. That is why each test sets the zone and restore() puts the earlier one back.
 */
package app.solar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class SunTimesCalculatorTest {
    /**
     * Captured when JUnit creates the test instance, before the test changes the zone.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void sunriseBeforeSunsetPackedAsHoursAndMinutes() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tashkent"));
        SunTimesCalculator tashkent = new SunTimesCalculator(41.31, 69.24);
        assertTrue(tashkent.sunrise >= 500 && tashkent.sunrise <= 830);
        assertTrue(tashkent.sunset >= 1630 && tashkent.sunset <= 2030);
        assertTrue(tashkent.sunrise % 100 <= 60 && tashkent.sunset % 100 <= 60);

        // Without a position the zone table's place for UTC+5 is used.
        SunTimesCalculator zone = new SunTimesCalculator(null, 69.24);
        // Equal to the minute with the explicit position, so the zone's fallback place gives the
        // same times here.
        assertEquals(tashkent.sunrise, zone.sunrise);
        assertEquals(tashkent.sunset, zone.sunset);
    }

    @Test
    public void westernZonesUseTheirOwnPlace() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        SunTimesCalculator zone = new SunTimesCalculator(null, null);
        assertEquals(new SunTimesCalculator(40.71, -74.01).sunset, zone.sunset);
        assertTrue(zone.sunrise < zone.sunset);
    }
}
