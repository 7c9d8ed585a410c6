// Stand-in for a renamed internal of Huawei's location SDK (tile store manager): only the members this app's folded library code calls.
package com.huawei.location.tiles.store;

public class d_2 {
    /** Store directory, and the position (longitude, latitude) last handed to the store. */
    public static String b;
    public static double d;
    public static double e;
}
