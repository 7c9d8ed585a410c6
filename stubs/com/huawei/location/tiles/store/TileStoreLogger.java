// Stand-in for a renamed logger of Huawei's location SDK (tile store): only the members this app's folded library code calls.
package com.huawei.location.tiles.store;

import android.util.Log;

public final class TileStoreLogger {
    private TileStoreLogger() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
