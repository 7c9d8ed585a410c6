// Stand-in for a renamed internal of Huawei's location SDK (null-safe equality): only the members this app's folded library code calls.
package com.huawei.location.sdm;

import java.util.Objects;

public final class b_2 {
    public static boolean o(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
