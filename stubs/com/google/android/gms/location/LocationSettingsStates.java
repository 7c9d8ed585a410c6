// Stand-in for Google Play services' LocationSettingsStates (obfuscated fields): a GNSS usable, b network usable, c BLE usable, d GNSS present, e network present, f BLE present.
package com.google.android.gms.location;

public final class LocationSettingsStates {
    public final boolean a;
    public final boolean b;
    public final boolean c;
    public final boolean d;
    public final boolean e;
    public final boolean f;

    public LocationSettingsStates(boolean gpsUsable, boolean networkUsable, boolean bleUsable,
            boolean gpsPresent, boolean networkPresent, boolean blePresent) {
        this.a = gpsUsable;
        this.b = networkUsable;
        this.c = bleUsable;
        this.d = gpsPresent;
        this.e = networkPresent;
        this.f = blePresent;
    }
}
