/*
 * Huawei location callback that takes the most recent location from each result and saves it
 * through GpsService.saveLocation for the manager's owner. Null results, or results with no last
 * location, are skipped.
 */
package app.location.gps;

import android.location.Location;
import android.util.Log;

import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationResult;

public final class HuaweiLocationListener extends LocationCallback {
    public final HuaweiGpsManager manager;

    public HuaweiLocationListener(HuaweiGpsManager owner) {
        this.manager = owner;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        if (locationResult != null) {
            Location lastLocation = locationResult.getLastLocation();
            if (lastLocation != null) {
                Log.i(GpsService.TAG, "GPS location -> Huawei");
                GpsService.saveLocation(this.manager.owner, lastLocation);
            }
        }
    }
}
