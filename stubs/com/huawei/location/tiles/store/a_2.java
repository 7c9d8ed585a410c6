// Stand-in for a renamed internal of Huawei's location SDK (tile loading task): only the members this app's folded library code calls.
package com.huawei.location.tiles.store;

public class a_2 implements Runnable {
    public final d_2 store;

    public a_2(d_2 store) {
        this.store = store;
    }

    /** Loads tiles for the stored position; this stand-in has no tile source. */
    @Override
    public void run() {
    }
}
