/*
 * Legacy GpsStatus listener that, on satellite-status or first-fix events, counts the satellites
 * used in the fix through the LocationManager held in the shared state. It passes that count to
 * the owning GpsService; all other event types are ignored.
 */
package app.location.gps;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.util.Log;

import satellite.GpsSharedState;

public final class GpsStatusListener implements GpsStatus.Listener {
    public final GpsSharedState state;

    public GpsStatusListener(GpsSharedState gpsSharedState) {
        this.state = gpsSharedState;
    }

    @Override
    public final void onGpsStatusChanged(int event) {
        GpsSharedState gpsSharedState = this.state;
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS || event == GpsStatus.GPS_EVENT_FIRST_FIX) {
            int usedCount = 0;
            // Any exception, such as a locationManager that is still null, is only logged; the
            // count gathered so far, which is 0 if it failed before iterating, is still recorded.
            try {
                GpsStatus gpsStatus = ((LocationManager) gpsSharedState.locationManager).getGpsStatus(null);
                if (gpsStatus != null) {
                    Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
                    if (satellites != null) {
                        for (GpsSatellite satellite : satellites) {
                            if (satellite.usedInFix()) {
                                usedCount++;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(GpsService.TAG, e.toString());
            }
            Log.i(GpsService.TAG, "Nbr Satellites -> GPS");
            ((GpsService) gpsSharedState.owner).recordSatelliteCount(usedCount);
        }
    }
}
