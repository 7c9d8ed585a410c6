// Stand-in for a navigation-message bean of Huawei's positioning engine (read from JSON by Gson): only the members this app's folded library code calls.
package com.huawei.riemann.location.bean.eph;

public class BdsNav {
    private int toe;

    public int getToe() {
        return toe;
    }
}
