/*
 * Keeps the GPS monitoring objects for the GpsService held in owner, and brings them in line with
 * the current state each time refreshMonitoring runs. It covers satellite status (GnssStatus on
 * API 24 and up, the older GpsStatus listener below), cell signal strengths through
 * TelephonyManager, and the platform GPS provider as a fallback. Registrations are remembered in
 * fields, so repeated calls add nothing twice, and the method is synchronized so concurrent calls
 * cannot register twice. Fallback fixes are passed to GpsService.saveLocation.
 */
package satellite;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.location.gps.GnssSatelliteCallback;
import app.location.gps.GpsService;
import app.location.gps.GpsStatusListener;
import app.location.gps.SignalStrengthHolder;
import app.location.gps.SignalStrengthListener;

import com.lornevel.lanlelia.LanleliaApplication;

/**
 * What the GPS monitors share: the owning GpsService, the platform LocationManager, the satellite
 * and signal callbacks, and the last signal strength. When neither vendor provider runs, it takes
 * fixes from the platform's gps provider itself.
 */
public final class GpsSharedState extends SignalStrengthHolder implements LocationListener {
    /**
     * Must be a GpsService, since refreshMonitoring and onLocationChanged cast it.
     */
    public Object owner;
    /**
     * Fetched on the first refresh and reused afterwards.
     */
    public Object locationManager;
    public GnssSatelliteCallback gnssCallback;
    public GpsStatusListener gpsStatusListener;
    public SignalStrengthListener networkMonitor;
    /**
     * True while this object is registered for platform updates; it prevents requesting or
     * removing them twice.
     */
    public boolean platformUpdates;

    /**
     * Registers each callback once; one that fails stays null and is tried again on the next call.
     * Platform updates run while both provider statuses differ from 1 and location may be used.
     * Runs several times per check, so every step is idempotent.
     */
    public final synchronized void refreshMonitoring() {
        GpsService service = (GpsService) this.owner;
        Context context = LanleliaApplication.appContext;
        if (this.locationManager == null) {
            this.locationManager = context.getSystemService(Context.LOCATION_SERVICE);
        }
        LocationManager manager = (LocationManager) this.locationManager;
        // Without permission, no satellite callback or platform updates are registered, and
        // running platform updates are removed by the else branch further down.
        boolean permitted = GpsService.hasLocationPermission();
        try {
            // On API 24 and up, GnssStatus callbacks run on the main looper. Below that, the
            // GpsStatus listener is used, again only when permitted.
            if (permitted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (this.gnssCallback == null) {
                    GnssSatelliteCallback callback = new GnssSatelliteCallback(this);
                    manager.registerGnssStatusCallback(callback, new Handler(Looper.getMainLooper()));
                    this.gnssCallback = callback;
                }
            } else if (permitted && this.gpsStatusListener == null) {
                GpsStatusListener listener = new GpsStatusListener(this);
                manager.addGpsStatusListener(listener);
                this.gpsStatusListener = listener;
            }
        } catch (RuntimeException e) {
            Log.e(GpsService.TAG, "Satellites : " + e);
        }
        try {
            if (this.networkMonitor == null) {
                // The signal listener does not depend on location permission and is registered in
                // every case.
                SignalStrengthListener listener = new SignalStrengthListener(this);
                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                this.networkMonitor = listener;
            }
        } catch (RuntimeException e) {
            Log.e(GpsService.TAG, "Signal : " + e);
        }
        // For example, a Google status of 1 with a Huawei status of 0 counts as active, and
        // running platform updates are removed. With neither at 1, platform updates are requested.
        boolean vendorActive = service.googleController.status == 1 || service.huaweiManager.status == 1;
        try {
            if (permitted && !vendorActive) {
                if (!this.platformUpdates) {
                    // The GPS provider is asked for a fix every 1000 ms with no minimum distance,
                    // and callbacks run on the main looper.
                    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0f, this, Looper.getMainLooper());
                    this.platformUpdates = true;
                    Log.e(GpsService.TAG, "***** Service GPS Android : Activé *****");
                }
            } else if (this.platformUpdates) {
                manager.removeUpdates(this);
                this.platformUpdates = false;
                Log.e(GpsService.TAG, "***** Service GPS Android : Désactivé *****");
            }
        } catch (RuntimeException e) {
            Log.e(GpsService.TAG, "Erreur Android : " + e);
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        Log.i(GpsService.TAG, "GPS location -> Android");
        GpsService.saveLocation((GpsService) this.owner, location);
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }
}
