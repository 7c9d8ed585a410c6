// Stand-in for Huawei's NetworkKit: only the members this app's folded library code calls; there is no network kit to start.
package com.huawei.hms.network;

import android.content.Context;

public final class NetworkKit {
    private NetworkKit() {
    }

    /**
     * Never calls the callback; NetworkKit's init reports its result through it.
     */
    public static void init(Context context, Callback callback) {
    }

    public static class Callback {
    }
}
