// Stand-in for a renamed internal of Huawei's location SDK (remote config reader): only the members this app's folded library code calls.
package com.huawei.location.lite.common.config;

public class b_2 {
    public static final b_2 a = new b_2();

    // No remote configuration is fetched here, so every key reads as unset.
    public String c(String key) {
        return null;
    }
}
