/*
 * Passes each location fix from Google's fused location callback to GpsService.saveLocation, along
 * with the controller's owner.
 */
package app.location.gps;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import tracking.GpsController;

/**
 * Holds one controller reference, fixed at construction.
 */
public final class GoogleLocationListener extends LocationCallback {
    public final GpsController controller;

    public GoogleLocationListener(GpsController gpsController) {
        this.controller = gpsController;
    }

    /**
     * Google's location callback: each fix goes to GpsService.saveLocation. A null result, or one
     * with no last location, is dropped.
     */
    @Override
    public final void onLocationResult(LocationResult locationResult) {
        // The superclass call runs first, and the null checks follow.
        super.onLocationResult(locationResult);
        if (locationResult != null) {
            Location lastLocation = locationResult.getLastLocation();
            if (lastLocation != null) {
                Log.i(GpsService.TAG, "GPS location -> Google");
                GpsService.saveLocation(this.controller.owner, lastLocation);
            }
        }
    }
}
