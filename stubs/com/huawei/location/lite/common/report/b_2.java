// Stand-in for a renamed internal of Huawei's location SDK (HiAnalytics report tracker): only the members this app's folded library code calls.
package com.huawei.location.lite.common.report;

import java.util.concurrent.atomic.AtomicBoolean;

public class b_2 {
    /** Set once analytics are initialised; d is set while a flush is pending. */
    public final AtomicBoolean a = new AtomicBoolean();
    public Object b;
    public Object c;
    public boolean d;

    /** Reports one pending event; analytics are not rebuilt, so nothing is sent. */
    public void g(Object event) {
    }
}
