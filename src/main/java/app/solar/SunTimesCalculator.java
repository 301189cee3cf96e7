/*
 * Computes sunrise and sunset in local clock time, taking place from the arguments or from a
 * fallback chosen by whole-hour zone offset. The constructor turns the coordinates into radians,
 * then runs the same sequence twice with different time-of-day anchors. That sequence is solar
 * longitude, right ascension, declination, hour angle, and wrapping into one turn before scaling
 * to hours. The helpers read the instance latitude field, so it must be converted before they run.
 */
package app.solar;

import java.util.Calendar;

/**
 * Computes today's sunrise and sunset from the given coordinates. If either coordinate is null,
 * both come from HiveTimeZone by zone offset. Each result is packed as hours * 100 plus the
 * minutes.
 */
public final class SunTimesCalculator {

    public final int sunrise;
    public final int sunset;

    private final int dayOfYear;

    // Degree-to-radian factors, multiplied by the coordinates; the step is 15 degrees per hour of zone offset
    private double latitude = 0.0174533;
    private double longitude = 0.0174533;
    private double hourAngleStep = 0.261799;

    public SunTimesCalculator(Double lat, Double lng) {
        Calendar c = Calendar.getInstance();

        // Zone offset in whole hours
        int offset = (int) (c.get(Calendar.ZONE_OFFSET) / 100000.0 / 36.0);
        double zoneLat;
        double zoneLng;

        if (lat == null || lng == null) {
            int hiveTimeZone;

            // Negative offsets -13 to -1 pick indices 26 down to 14 (13 minus offset), 0 to 13
            // pick the same index, and anything else picks index 0.
            switch (offset) {
                case -13:
                    hiveTimeZone = HiveTimeZone.values()[26];
                    break;
                case -12:
                    hiveTimeZone = HiveTimeZone.values()[25];
                    break;
                case -11:
                    hiveTimeZone = HiveTimeZone.values()[24];
                    break;
                case -10:
                    hiveTimeZone = HiveTimeZone.values()[23];
                    break;
                case -9:
                    hiveTimeZone = HiveTimeZone.values()[22];
                    break;
                case -8:
                    hiveTimeZone = HiveTimeZone.values()[21];
                    break;
                case -7:
                    hiveTimeZone = HiveTimeZone.values()[20];
                    break;
                case -6:
                    hiveTimeZone = HiveTimeZone.values()[19];
                    break;
                case -5:
                    hiveTimeZone = HiveTimeZone.values()[18];
                    break;
                case -4:
                    hiveTimeZone = HiveTimeZone.values()[17];
                    break;
                case -3:
                    hiveTimeZone = HiveTimeZone.values()[16];
                    break;
                case -2:
                    hiveTimeZone = HiveTimeZone.values()[15];
                    break;
                case -1:
                    hiveTimeZone = HiveTimeZone.values()[14];
                    break;
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    hiveTimeZone = HiveTimeZone.values()[offset];
                    break;
                default:
                    hiveTimeZone = HiveTimeZone.values()[0];
                    break;
            }

            zoneLat = HiveTimeZone.latitude(hiveTimeZone);
            zoneLng = HiveTimeZone.longitude(hiveTimeZone);
        } else {
            zoneLat = lat;
            zoneLng = lng;
        }

        dayOfYear = c.get(Calendar.DAY_OF_YEAR);

        latitude *= zoneLat;
        longitude *= zoneLng;
        // The offset is applied even when explicit coordinates were given.
        hourAngleStep *= offset;

        // The anchor is fixed and shifted by longitude, then added to the day number; the sunset
        // anchor below is fixed three times larger.
        double sunriseTime = (1.5708 - longitude) / 6.28319 + dayOfYear;
        double sunriseSolarLongitude = solarLongitude(sunriseTime);
        double rightAscension = rightAscension(sunriseSolarLongitude);
        double declination = declination(sunriseSolarLongitude);
        // The sunrise branch takes 6.28319 minus the angle built as 1.5708 minus asin, placing it
        // on the morning side; the sunset branch uses the angle directly.
        double hourAngle = 6.28319 - (1.5708 - asin(cosLocalHourAngle(declination))) + rightAscension - sunriseTime * 0.0172028 - 1.73364 - longitude;
        double timeHour = hourAngle + hourAngleStep;
        // Wraps into [0, 6.28319). A NaN angle passes both loops unchanged.
        while (timeHour < 0.0) {
            timeHour += 6.28319;
        }
        while (timeHour >= 6.28319) {
            timeHour -= 6.28319;
        }
        // 3.81972 times 6.28319 is about 24, so the wrapped range maps to hours below 24.
        timeHour = 3.81972 * timeHour;
        int hours = (int) timeHour;
        // Packs as hours times 100 plus minutes, for example 6 h 45 min gives 645.
        sunrise = hours * 100 + (int) HourFraction.scaled(timeHour, hours, 60.0, 0.5);

        double sunsetTime = (4.71239 - longitude) / 6.28319 + dayOfYear;
        double sunsetSolarLongitude = solarLongitude(sunsetTime);
        rightAscension = rightAscension(sunsetSolarLongitude);
        declination = declination(sunsetSolarLongitude);
        hourAngle = 1.5708 - asin(cosLocalHourAngle(declination)) + rightAscension - sunsetTime * 0.0172028 - 1.73364 - longitude;
        timeHour = hourAngle + hourAngleStep;
        while (timeHour < 0.0) {
            timeHour += 6.28319;
        }
        while (timeHour >= 6.28319) {
            timeHour -= 6.28319;
        }
        timeHour = 3.81972 * timeHour;
        hours = (int) timeHour;
        sunset = hours * 100 + (int) HourFraction.scaled(timeHour, hours, 60.0, 0.5);
    }

    private double solarLongitude(double t) {
        double anomaly = solarMeanAnomaly(t);
        double correction = SineTerm.of(anomaly, 0.0334405, anomaly);
        double longitude = Math.sin(anomaly * 2.0) * 0.000349066 + 4.93289 + correction;

        while (longitude < 0.0) {
            longitude += 6.28319;
        }

        while (longitude >= 6.28319) {
            longitude -= 6.28319;
        }

        // Nudge exact multiples of pi/2 so the tangent stays finite
        double quarters = longitude / 1.5708;
        if (quarters - (int) quarters == 0.0) {
            longitude += 4.84814e-06;
        }

        return longitude;
    }

    private double solarMeanAnomaly(double t) {
        return 0.017202 * t - 0.0574039;
    }

    private double rightAscension(double rad) {
        // atan2 with x = 1 returns only values between -1.5708 and 1.5708. The branches below
        // shift that into the quadrant of rad.
        double ra = Math.atan2(Math.sin(rad) / Math.cos(rad) * 0.91746, 1.0);

        if (rad > 4.71239) {
            ra += 6.28319;
        } else if (rad > 1.5708) {
            ra += 3.14159;
        }

        return ra;
    }

    private double asin(double num) {
        // This equals arcsine for |num| < 1. At exactly 1 the division gives infinity and atan2
        // gives ±1.5708; above 1 the root is NaN and so is the result.
        return Math.atan2(num / Math.sqrt(-num * num + 1.0), 1.0);
    }

    private double declination(double rad) {
        return asin(Math.sin(rad) * 0.39782);
    }

    private double cosLocalHourAngle(double dec) {
        double numerator = -0.0145439 - Math.sin(latitude) * Math.sin(dec);
        return numerator / (Math.cos(latitude) * Math.cos(dec));
    }
}
