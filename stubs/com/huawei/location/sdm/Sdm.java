// Stand-in for a renamed internal of Huawei's location SDK (SDM, the high-precision positioning session): only the members this app's folded library code calls.
package com.huawei.location.sdm;

import android.content.Context;
import android.location.GnssMeasurementsEvent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.riemann.common.api.location.SdmLocationClient;

import eph.EphemerisModule;
import sdmapi.SdmListener;
import sdmsupport.SdmSupportManager;
import util.ContextUtil;

public class Sdm {
    /** Handler of the session thread; the location listener posts its fixes to it (what 1). */
    public Handler c;
    public LocationManager b;
    public SdmListener d;
    /** Last location kept, its elapsed-realtime stamp, and whether the next fix repeats it. */
    public Location e;
    public long o;
    public Boolean m = Boolean.FALSE;
    public SdmSupportManager p = new SdmSupportManager();
    public EphemerisModule s = new EphemerisModule();
    public SdmLocationClient i;
    /** Count of failed support checks, and the ephemeris expiry last pushed to the client. */
    public int l;
    public long n;
    /** Arguments handed to SdmLocationClient.startLocation. */
    public Object k;
    public Object r;
    public c_2 h;
    /** Session thread, and the handler thread whose looper serves c; SdmHelper.stopSdm quits it. */
    public Thread g;
    public HandlerThread f_3;

    public Sdm() {
        Context context = ContextUtil.getContext();
        if (context != null) {
            b = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /** Hands a measurement event and its location to the engine; this stand-in has none. */
    public void f(GnssMeasurementsEvent event, Location location) {
    }

    public static void h(Sdm sdm, c_2 listener) {
        sdm.h = listener;
    }

    public static void a(Sdm sdm) {
    }

    public static void b(Sdm sdm) {
    }

    public static void c(Sdm sdm) {
    }

    public static void d(Sdm sdm) {
    }

    public static void g(Sdm sdm) {
    }

    public static void i(Sdm sdm) {
    }
}
