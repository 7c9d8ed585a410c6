// Stand-in for Google Play services' LocationSettingsResult (obfuscated fields): b holds the states.
package com.google.android.gms.location;

public final class LocationSettingsResult {
    public final LocationSettingsStates b;

    public LocationSettingsResult(LocationSettingsStates states) {
        this.b = states;
    }
}
