// Stand-in for a renamed logger of Huawei's secure-component library: only the members this app's folded library code calls.
package security;

import android.util.Log;

public final class SecureLog {
    private SecureLog() {
    }

    public static void logMessage(String tag, String message) {
        Log.i(tag, message);
    }

    /** Text to log for message; this stand-in logs it as given. */
    public static String format(String message, boolean sensitive) {
        return message;
    }
}
