// Stand-in for a renamed internal of Huawei's location SDK (GPS time of a UTC instant): only the members this app's folded library code calls.
package eph;

public class GpsTime {
    /** 1980-01-06T00:00:00Z in Unix milliseconds, and GPS time's lead over UTC in seconds. */
    private static final long GPS_EPOCH_MILLIS = 315964800000L;
    private static final int LEAP_SECONDS = 18;
    private static final int WEEK_SECONDS = 604800;

    public final int source;
    /** Seconds since the start of the GPS week. */
    public final int weekSeconds;
    private final long gpsSeconds;

    public GpsTime(int source, long utcMillis) {
        this.source = source;
        gpsSeconds = (utcMillis - GPS_EPOCH_MILLIS) / 1000 + LEAP_SECONDS;
        weekSeconds = (int) (gpsSeconds % WEEK_SECONDS);
    }

    public long getGpsSeconds() {
        return gpsSeconds;
    }

    /** Week number modulo 1024, as broadcast. */
    public int getWeekNumber() {
        return (int) (gpsSeconds / WEEK_SECONDS % 1024);
    }

    public int getSecondsOfWeek() {
        return weekSeconds;
    }

    /** Number of 1024-week rollovers since the GPS epoch. */
    public int getRolloverCount() {
        return (int) (gpsSeconds / WEEK_SECONDS / 1024);
    }
}
