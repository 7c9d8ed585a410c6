// Stand-in for a renamed logger of Huawei's location SDK: only the members this app's folded library code calls.
package logging;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /** Marks a trace point; nothing to log. */
    public static void trace() {
    }

    /** Marks a debug point; nothing to log. */
    public static void debug() {
    }
}
