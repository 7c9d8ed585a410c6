// Stand-in for Play services' Feature (Google's AAR is on no class path here): only the members this app's folded library code calls.
package com.google.android.gms.common;

public class Feature {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
