/*
 * Owns the Huawei fused location client and turns location updates on or off according to its
 * status, which the settings callbacks set. The constructor builds one request with priority 100,
 * a 1000 ms interval and a 500 ms fastest interval, plus a settings request wrapping it that
 * GpsService uses for its settings checks. refreshLocationUpdates subscribes when the status is 1;
 * otherwise it unsubscribes and drops the client and callback.
 */
package app.location.gps;

import android.os.Looper;
import android.util.Log;

import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.location.LocationSettingsRequest;
import com.lornevel.lanlelia.LanleliaApplication;

public final class HuaweiGpsManager {
    public final GpsService owner;
    /**
     * -1 until the settings check answers, then 0 when unusable or 1 when usable;
     * GpsService.tryStartUpdates reads it.
     */
    public int status;
    public FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;
    public HuaweiLocationListener locationCallback;
    public LocationSettingsRequest settingsRequest;

    public HuaweiGpsManager(GpsService gpsService) {
        this.owner = gpsService;
        this.status = -1;
        this.locationClient = null;
        this.locationRequest = null;
        this.locationCallback = null;
        this.settingsRequest = null;
        this.locationRequest = LocationRequest.create();
        this.locationRequest.setPriority(100);
        this.locationRequest.setInterval(1000);
        this.locationRequest.setFastestInterval(500);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(this.locationRequest);
        this.settingsRequest = builder.build();
    }

    public final synchronized void refreshLocationUpdates() {
        // The status is read through the owner's huaweiManager field rather than through
        // this.status.
        if (this.owner.huaweiManager.status == 1) {
            try {
                if (this.locationClient == null) {
                    this.locationClient = LocationServices.getFusedLocationProviderClient(LanleliaApplication.appContext);
                }
                if (this.locationClient != null) {
                    if (this.locationCallback == null) {
                        this.locationCallback = new HuaweiLocationListener(this);
                    }
                    // Looper.myLooper() returns the calling thread's looper, or null on a thread
                    // without one; each call issues a fresh request with mode-1 callbacks.
                    B1.e_2 requestLocationUpdates = this.locationClient.requestLocationUpdates(this.locationRequest, this.locationCallback, Looper.myLooper());
                    requestLocationUpdates.b(new HuaweiLocationCallback(this, 1));
                    requestLocationUpdates.a(new HuaweiLocationCallback(this, 1));
                }
            } catch (Exception e) {
                // On failure the status drops to 0 and tryStartUpdates runs again, which reaches
                // the else branch below and clears the client.
                this.status = 0;
                Log.e(GpsService.TAG, "***** Service GPS Huawei : Désactivé - Erreur *****");
                Log.e(GpsService.TAG, "Erreur Huawei : " + e.getMessage());
                this.owner.tryStartUpdates();
            }
        } else {
            try {
                if (!(this.locationClient == null || this.locationCallback == null)) {
                    Log.e(GpsService.TAG, "***** Service GPS Huawei : Désactivé *****");
                    this.locationClient.removeLocationUpdates(this.locationCallback);
                }
            } catch (Exception e) {
                Log.e(GpsService.TAG, e.toString());
            }
            // Cleared even if removal failed, so a later status of 1 builds a new client and
            // callback.
            this.locationClient = null;
            this.locationCallback = null;
        }
    }
}
