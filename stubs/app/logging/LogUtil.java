// Stand-in for a renamed logger of Huawei's location SDK: writes to android.util.Log; only the members this app's folded library code calls.
package app.logging;

import android.util.Log;

public final class LogUtil {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
