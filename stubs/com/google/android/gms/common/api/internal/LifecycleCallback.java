// Stand-in for Play services' LifecycleCallback (Google's AAR is on no class path here): the lifecycle hooks this app's folded library code calls, which do nothing by default.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class LifecycleCallback {
    public void c(Bundle savedState) {
    }

    public void d() {
    }

    public void f() {
    }

    public void g() {
    }
}
