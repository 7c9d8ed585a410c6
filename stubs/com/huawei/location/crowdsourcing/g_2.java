// Stand-in for a renamed internal of Huawei's location SDK (crowdsourcing, Wi-Fi collector): only the members this app's folded library code calls.
package com.huawei.location.crowdsourcing;

import android.os.Handler;

public class g_2 {
    /** Time of the last Wi-Fi scan results. */
    public Long a;
    public Handler b;
}
