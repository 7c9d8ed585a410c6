// Stand-in for a renamed AndroidX appcompat internal (sunrise and sunset for a place and day), written from the public sunrise equation: only the members this app's folded library code calls.
package app.location;

public class SunTimesCalculator {
    private static final long J2000_MILLIS = 946728000000L;
    private static final double DAY_MILLIS = 86400000.0;

    public static SunTimesCalculator instance;

    /** 0 day, 1 night. */
    public int state;
    /** UTC milliseconds, or -1 when the sun does not rise or set that day. */
    public long sunrise;
    public long sunset;

    public void calculate(long time, double latitude, double longitude) {
        double days = (time - J2000_MILLIS) / DAY_MILLIS;
        double anomaly = Math.toRadians(357.5291 + 0.98560028 * days);
        double center = Math.toRadians(1.9148 * Math.sin(anomaly) + 0.02 * Math.sin(2 * anomaly) + 0.0003 * Math.sin(3 * anomaly));
        double eclipticLongitude = anomaly + center + Math.toRadians(102.9372) + Math.PI;
        double cycle = Math.round(days - 0.0009 + longitude / 360.0);
        double transit = cycle + 0.0009 - longitude / 360.0 + 0.0053 * Math.sin(anomaly) - 0.0069 * Math.sin(2 * eclipticLongitude);
        double declination = Math.asin(Math.sin(eclipticLongitude) * Math.sin(Math.toRadians(23.44)));
        double lat = Math.toRadians(latitude);
        // Civil twilight: the sun 6 degrees below the horizon.
        double cosHourAngle = (Math.sin(Math.toRadians(-6)) - Math.sin(lat) * Math.sin(declination)) / (Math.cos(lat) * Math.cos(declination));
        if (cosHourAngle >= 1 || cosHourAngle <= -1) {
            state = cosHourAngle >= 1 ? 1 : 0;
            sunrise = -1;
            sunset = -1;
            return;
        }
        double hourAngle = Math.acos(cosHourAngle) / (2 * Math.PI);
        sunrise = Math.round((transit - hourAngle) * DAY_MILLIS) + J2000_MILLIS;
        sunset = Math.round((transit + hourAngle) * DAY_MILLIS) + J2000_MILLIS;
        state = time > sunrise && time < sunset ? 0 : 1;
    }
}
