// Stand-in for a renamed internal of Huawei's location SDK (its location service singleton): only the members this app's folded library code calls.
package com.huawei.location;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }
}
