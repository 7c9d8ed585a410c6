// Stand-in for a renamed logger of Huawei's credential SDK: only the members this app's folded library code calls.
package logging;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
