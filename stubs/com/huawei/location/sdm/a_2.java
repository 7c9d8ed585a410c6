// Stand-in for a renamed internal of Huawei's location SDK (SDM speed configuration): only the members this app's folded library code calls.
package com.huawei.location.sdm;

public class a_2 {
    /** Speed limit in m/s; this stand-in carries no configuration. */
    public float b() {
        return 0f;
    }
}
