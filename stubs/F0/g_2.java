// Stand-in for Google Play services' location settings check (the remote call) under its obfuscated name: answered from the platform's LocationManager.
package F0;

import android.content.Context;

import app.api.ResolvableException;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

import L0.n_2;
import location.PlatformLocation;

public final class g_2 {
    /** The status code of a failure the user can resolve. */
    public static final int RESOLUTION_REQUIRED = 6;

    public final LocationSettingsRequest request;

    public g_2(int kind, LocationSettingsRequest request) {
        this.request = request;
    }

    /**
     * Succeeds with the providers' states when location is on. Otherwise fails with a resolvable
     * exception whose resolution opens the platform's location settings.
     */
    public void check(Context context, n_2 task) {
        PlatformLocation platform = new PlatformLocation(context);
        // Only whether location is on at all decides here. Play services instead tests the current
        // settings against the request's location requests, so it can also fail when, say, high
        // accuracy needs GPS that is off.
        if (!platform.locationOn) {
            task.setException(new ResolvableException(RESOLUTION_REQUIRED, "Location is off", PlatformLocation.settingsResolution(context)));
            return;
        }
        LocationSettingsStates states = new LocationSettingsStates(platform.gpsUsable, platform.networkUsable, platform.bleUsable,
                platform.gpsPresent, platform.networkPresent, platform.blePresent);
        task.setResult(new H0.c_2(new LocationSettingsResult(states)));
    }
}
