// Stand-in for a renamed logger of Huawei's location SDK: writes to android.util.Log; only the members this app's folded library code calls.
package d2;

import android.util.Log;

public final class c_2 {
    public static void e(String tag, String message) {
        Log.i(tag, message);
    }
}
