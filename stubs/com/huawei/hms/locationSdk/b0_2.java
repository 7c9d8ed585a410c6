// Stand-in for a renamed internal of Huawei's location SDK (record comparisons): only the members this app's folded library code calls.
package com.huawei.hms.locationSdk;

public final class b0_2 {
    public static int c(a0_2 first, a0_2 second) {
        return 0;
    }

    public static int d(a0_2 first, a0_2 second) {
        return 0;
    }
}
