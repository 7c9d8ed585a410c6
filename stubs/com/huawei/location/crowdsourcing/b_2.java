// Stand-in for a renamed internal of Huawei's location SDK (crowdsourcing, daily counters): only the members this app's folded library code calls.
package com.huawei.location.crowdsourcing;

import android.content.SharedPreferences;

public class b_2 {
    /** Time of the last counter reset, the Wi-Fi and cell counters, and their store. */
    public long i;
    public int g;
    public int h;
    public SharedPreferences.Editor p;
}
