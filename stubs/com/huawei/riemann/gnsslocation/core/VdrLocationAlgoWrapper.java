// Stand-in for Huawei's VDR location algorithm (a native engine, not rebuilt): only the members this app's folded library code calls.
package com.huawei.riemann.gnsslocation.core;

import android.content.Context;

public class VdrLocationAlgoWrapper {
    public static volatile VdrLocationAlgoWrapper a;
    public static final Object b = new Object();

    public VdrLocationAlgoWrapper(Context context, String name) {
    }
}
