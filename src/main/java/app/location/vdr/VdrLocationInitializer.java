/*
 * Creates a VdrLocationAlgoWrapper from the given context and string only while the wrapper's
 * static field is null, rechecking inside a synchronized block. It then copies that field into
 * sharedWrapper and stores b_2.a() as locationService; started begins false.
 */
package app.location.vdr;

import android.content.Context;

import com.huawei.location.b_2;
import com.huawei.riemann.gnsslocation.core.VdrLocationAlgoWrapper;

public final class VdrLocationInitializer {
    public static VdrLocationAlgoWrapper sharedWrapper;
    public volatile boolean started = false;
    public final b_2 locationService;

    public VdrLocationInitializer(Context context, String str) {
        if (VdrLocationAlgoWrapper.a == null) {
            synchronized (VdrLocationAlgoWrapper.b) {
                if (VdrLocationAlgoWrapper.a == null) {
                    VdrLocationAlgoWrapper.a = new VdrLocationAlgoWrapper(context, str);
                }
            }
        }
        sharedWrapper = VdrLocationAlgoWrapper.a;
        this.locationService = b_2.a();
    }
}
