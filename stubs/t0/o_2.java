// Stand-in for Google Play services' call builder (TaskApiCall.Builder) under its obfuscated name: d is the call, c its method key.
package t0;

import F0.g_2;

public final class o_2 {
    public boolean b;
    public int c;
    public g_2 d;

    /** Builds the call: the builder itself carries it here. */
    public o_2 a() {
        // Hands back this same builder and checks nothing, unlike the Play services
        // TaskApiCall.Builder, whose build requires the execute body to be set and returns a new
        // TaskApiCall.
        return this;
    }
}
