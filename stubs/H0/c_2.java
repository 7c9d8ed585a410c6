// Stand-in for Google Play services' location settings response (LocationSettingsResponse) under its obfuscated name: a holds the result.
package H0;

import com.google.android.gms.location.LocationSettingsResult;

public final class c_2 {
    public final LocationSettingsResult a;

    public c_2(LocationSettingsResult result) {
        this.a = result;
    }
}
