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
        // Counts only satellites used in the current fix, not every visible one. The service
        // records 0 when none are used.
        int i = 0;
        for (int i2 = 0; i2 < gnssStatus.getSatelliteCount(); i2++) {
            if (gnssStatus.usedInFix(i2)) {
                i++;
            }
        }
        Log.i(GpsService.TAG, "Nbr Satellites -> GNSS");
        ((GpsService) this.state.owner).recordSatelliteCount(i);
    }
}
