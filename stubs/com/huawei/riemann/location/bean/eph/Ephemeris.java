// Stand-in for the ephemeris bundle of Huawei's positioning engine: only the members this app's folded library code calls.
package com.huawei.riemann.location.bean.eph;

public class Ephemeris {
}
