/*
 * Wraps the fused location client so that GpsService can start and stop Google location updates
 * through one status field. The status starts at -1, is public, and is set by the owner once its
 * settings check has decided. refreshLocationUpdates is synchronized, so a start and a stop never
 * interleave on the client and callback fields. The client and callback are made lazily on the
 * first start and dropped on every stop, so the next start builds fresh ones. A failed start sets
 * status to 0 and hands control back to GpsService.tryStartUpdates.
 */
package tracking;

import L0.n_2;

import android.os.Looper;
import android.util.Log;

import app.location.gps.GoogleLocationCallback;
import app.location.gps.GoogleLocationListener;
import app.location.gps.GpsService;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.lornevel.lanlelia.LanleliaApplication;

/**
 * The Google location provider, the counterpart of HuaweiGpsManager. Status is -1 while its
 * settings check is pending, then 1 when updates may run and 0 when they may not.
 */
public final class GpsController {
    /**
     * The service that created this controller, called back through tryStartUpdates when a start
     * fails.
     */
    public final GpsService owner;
    /**
     * Read only by refreshLocationUpdates: 1 means start, and any other value, including the
     * initial -1, means stop.
     */
    public int status;
    public final LocationRequest locationRequest;
    /**
     * Built from locationRequest, so the owner's settings check describes the same updates that
     * are later requested.
     */
    public final LocationSettingsRequest settingsRequest;
    /**
     * Created on demand by refreshLocationUpdates and set back to null on every stop.
     */
    public FusedLocationProviderClient locationClient;
    /**
     * Same lifetime as locationClient; the listener gets this controller so that its fixes can
     * reach owner.
     */
    public GoogleLocationListener locationCallback;

    /**
     * The request asks for priority 100 every 1000 ms, accepting fixes as often as every 500 ms. The
     * settings request is built from it at once, because GpsService checks right after.
     */
    public GpsController(GpsService gpsService) {
        this.owner = gpsService;
        // Until the owner's check changes this, a refresh takes the stop branch rather than
        // requesting updates.
        this.status = -1;
        this.locationRequest = LocationRequest.create().setPriority(100).setInterval(1000).setFastestInterval(500);
        this.settingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(this.locationRequest).build();
    }

    /**
     * Status 1 starts or renews updates, delivered on the main thread to GoogleLocationListener, which
     * saves each fix through GpsService.saveLocation. Any other value removes them and clears the
     * client and callback.
     */
    public final synchronized void refreshLocationUpdates() {
        if (this.status == 1) {
            try {
                // Reused across refreshes, so calling again with status 1 re-requests on the same
                // client with the same callback object.
                if (this.locationClient == null) {
                    this.locationClient = LocationServices.getFusedLocationProviderClient(LanleliaApplication.appContext);
                }
                if (this.locationCallback == null) {
                    this.locationCallback = new GoogleLocationListener(this);
                }
                // The main looper is passed, so the listener runs on the UI thread whichever
                // thread called this method.
                n_2 task = this.locationClient.requestLocationUpdates(this.locationRequest, this.locationCallback, Looper.getMainLooper());
                // Mode 1 logs on success; on failure it sets status 0 and reruns tryStartUpdates.
                task.c(L0.j_2.a, new GoogleLocationCallback(this, 1));
                task.b(L0.j_2.a, new GoogleLocationCallback(this, 1));
            } catch (Exception e) {
                // Status is set to 0 before tryStartUpdates, so any later refresh of this
                // controller stops instead of retrying Google.
                this.status = 0;
                Log.e(GpsService.TAG, "***** Service GPS Google : Désactivé - Erreur *****");
                Log.e(GpsService.TAG, "Erreur Google : " + e.getMessage());
                this.owner.tryStartUpdates();
            }
        } else {
            try {
                // Removal needs both: a client without a callback never registered anything that
                // could be removed.
                if (this.locationClient != null && this.locationCallback != null) {
                    Log.e(GpsService.TAG, "***** Service GPS Google : Désactivé *****");
                    this.locationClient.removeLocationUpdates(this.locationCallback);
                }
            } catch (Exception e) {
                Log.e(GpsService.TAG, e.toString());
            }
            // Cleared even when removal threw, so the next start with status 1 always gets a new
            // client and listener.
            this.locationClient = null;
            this.locationCallback = null;
        }
    }
}
