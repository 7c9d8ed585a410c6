// Stand-in for a renamed internal of Huawei's location SDK (location callback relay): only the members this app's folded library code calls.
package com.huawei.hms.locationSdk;

import com.huawei.hms.location.HWLocation;

public class x_2 {
    public static void a(x_2 relay, HWLocation location) {
    }
}
