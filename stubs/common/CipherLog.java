// Stand-in for a renamed internal of Huawei's location SDK (cipher log): only the members this app's folded library code calls.
package common;

import android.util.Log;

public final class CipherLog {
    private CipherLog() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
