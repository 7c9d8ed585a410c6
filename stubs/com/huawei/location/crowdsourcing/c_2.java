// Stand-in for a renamed internal of Huawei's location SDK (crowdsourcing, recorder): only the members this app's folded library code calls.
package com.huawei.location.crowdsourcing;

import android.os.Handler;

public class c_2 {
    public Handler a;

    /** Uploads the recorded data; this stand-in records nothing. */
    public void b() {
    }
}
