/*
 * The constructor opens the private "location" preferences file into a static field, so
 * getSatelliteSummary works only after an instance has been built. The summary reads both counts
 * and times with defaults of 0 and formats each time as a French-locale clock time. For example,
 * NbSat1 8 taken at 14:03:07 with NbSat2 never written gives "8 (14:03:07) / 0 (-)".
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornevel.lanlelia.LanleliaApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The GPS store: the last fix (latitude, Longitude, Orientation, TimeGPS, Speed, TimeReel) and the
 * two satellite counts (NbSat1/TimeNbSat1, NbSat2/TimeNbSat2), in a file of their own.
 */
public final class LocationPrefs {
    public static LocationPrefs instance;
    public static SharedPreferences preferences;

    public LocationPrefs(LanleliaApplication application) {
        preferences = application.getSharedPreferences("location", Context.MODE_PRIVATE);
    }

    /**
     * Both satellite counts with the time each was taken, for the log: "n1 (HH:mm:ss) / n2
     * (HH:mm:ss)", with "-" for a time never set.
     */
    public static String getSatelliteSummary() {
        return preferences.getInt("NbSat1", 0) + " (" + formatTime(preferences.getLong("TimeNbSat1", 0)) + ") / "
                + preferences.getInt("NbSat2", 0) + " (" + formatTime(preferences.getLong("TimeNbSat2", 0)) + ")";
    }

    private static String formatTime(long millis) {
        // A time of 0 means never written and shows as "-"; any other value is formatted as hours,
        // minutes and seconds.
        return millis == 0 ? "-" : new SimpleDateFormat("HH:mm:ss", Locale.FRANCE).format(new Date(millis));
    }
}
