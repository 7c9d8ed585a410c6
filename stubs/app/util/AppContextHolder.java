// Stand-in for a renamed context holder of Huawei's location SDK: only the members this app's folded library code calls.
package app.util;

import android.content.Context;

public final class AppContextHolder {
    /** The application context, once the SDK is given one. */
    public static Context context;

    private AppContextHolder() {
    }
}
