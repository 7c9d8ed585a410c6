/*
 * Counts the satellites that the GNSS status marks as used in the current fix, then hands that
 * count to the GpsService stored as the owner of the shared state, which records it in
 * preferences.
 */
package app.location.gps;

import android.location.GnssStatus;
import android.util.Log;

import satellite.GpsSharedState;

public final class GnssSatelliteCallback extends GnssStatus.Callback {
    public final GpsSharedState state;

    public GnssSatelliteCallback(GpsSharedState gpsSharedState) {
        this.state = gpsSharedState;
    }

    @Override
    public final void onSatelliteStatusChanged(GnssStatus gnssStatus) {
        int usedCount = 0;
        for (int index = 0; index < gnssStatus.getSatelliteCount(); index++) {
            if (gnssStatus.usedInFix(index)) {
                usedCount++;
            }
        }
        Log.i(GpsService.TAG, "Nbr Satellites -> GNSS");
        ((GpsService) this.state.owner).recordSatelliteCount(usedCount);
    }
}
