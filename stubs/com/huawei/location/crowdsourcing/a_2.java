// Stand-in for a renamed internal of Huawei's location SDK (crowdsourcing, MCC check): only the members this app's folded library code calls.
package com.huawei.location.crowdsourcing;

public class a_2 {
    public static final a_2 a = new a_2();

    /** Whether collection is allowed in the country with this MCC; this stand-in allows none. */
    public boolean d(String mcc) {
        return false;
    }
}
