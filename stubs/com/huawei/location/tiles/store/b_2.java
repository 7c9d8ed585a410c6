// Stand-in for a renamed internal of Huawei's location SDK (tile store component info): only the members this app's folded library code calls.
package com.huawei.location.tiles.store;

public class b_2 {
    /** Component version and name. */
    public int a;
    public String b;
}
