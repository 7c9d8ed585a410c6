// Stand-in for a renamed internal of Huawei's location SDK (location logger): only the members this app's folded library code calls.
package logging;

import android.util.Log;

public final class LocationLog {
    private LocationLog() {
    }

    public static void init() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
