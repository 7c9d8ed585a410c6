// Stand-in for a renamed error factory of Huawei's credential SDK: only the members this app's folded library code calls.
package logging;

import android.util.Log;

public final class CredentialErrorFactory {
    private CredentialErrorFactory() {
    }

    /** Logs the failure and builds the checked exception that reports it, with its code. */
    public static Exception create(String tag, String message, Object[] args, long code, String detail) {
        Log.e(tag, message);
        return new Exception("[" + code + "] " + detail);
    }
}
