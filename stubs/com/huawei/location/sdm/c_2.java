// Stand-in for a renamed internal of Huawei's location SDK (the SDM session's GPS listener): only the members this app's folded library code calls.
package com.huawei.location.sdm;

import android.location.Location;
import android.location.LocationListener;

public class c_2 implements LocationListener {
    public final Sdm a;

    public c_2(Sdm sdm) {
        a = sdm;
    }

    /**
     * Each fix is posted to the session's handler as message 1.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (a.c != null) {
            a.c.obtainMessage(1, location).sendToTarget();
        }
    }
}
