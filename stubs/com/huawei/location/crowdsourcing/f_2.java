// Stand-in for a renamed internal of Huawei's location SDK (crowdsourcing, collector): only the members this app's folded library code calls.
package com.huawei.location.crowdsourcing;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

public class f_2 {
    public static Context l;
    public Handler j;

    /** Initialises collection on the looper; this stand-in has nothing to collect and fails. */
    public static boolean c(f_2 collector, Looper looper) {
        return false;
    }

    /** Stops collection. */
    public static void a(f_2 collector) {
    }

    /** Records one location. */
    public static void b(f_2 collector, Location location) {
    }
}
