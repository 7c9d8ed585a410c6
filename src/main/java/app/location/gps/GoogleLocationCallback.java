/*
 * Receives the outcome of a Google location task for a GpsController and, depending on mode,
 * records whether the Google provider can be used. Mode 0 handles the location-settings check:
 * success sets status to 1 and failure sets it to 0, and both then ask the owning GpsService to
 * try starting updates. Any other mode only logs on success, but on failure it still drops status
 * to 0 and retries the start.
 */
package app.location.gps;

import android.util.Log;

import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

import tracking.GpsController;

public final class GoogleLocationCallback implements L0.e_2, L0.f_2 {
    public final GpsController controller;
    public final int mode;

    public GoogleLocationCallback(GpsController gpsController, int mode) {
        this.mode = mode;
        this.controller = gpsController;
    }

    @Override
    public void onFailure(Exception exc) {
        GpsController gpsController = this.controller;
        String str = GpsService.TAG;
        switch (this.mode) {
            case 0:
                Log.e(str, "***** Service GPS Google : Indisponible *****");
                Log.e(str, "Erruer Google : " + exc.getMessage());
                // Status 0 marks Google as unusable; it is set before tryStartUpdates so that call
                // sees a settled value instead of -1.
                gpsController.status = 0;
                ((GpsService) gpsController.owner).tryStartUpdates();
                return;
            default:
                gpsController.status = 0;
                Log.e(str, "***** Service GPS Google : Désactivé - Erreur *****");
                Log.e(str, "Erreur Google : " + exc.getMessage());
                ((GpsService) gpsController.owner).tryStartUpdates();
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        GpsController gpsController = this.controller;
        String str = GpsService.TAG;
        switch (this.mode) {
            case 0:
                // The casts pass through the task result to reach a LocationSettingsStates, whose
                // flags only feed the log lines below.
                LocationSettingsStates states = ((LocationSettingsResult) ((H0.c_2) obj).a).b;
                Log.e(str, "***** Service GPS Google : Disponible *****");
                gpsController.status = 1;
                Log.e(str, "--> Localisation : Présent=" + (states.d || states.e) + " - Utilisé=" + (states.a || states.b));
                Log.e(str, "--> GNSS : Présent=" + states.d + " - Utilisé=" + states.a);
                Log.e(str, "--> Bluetooth : Présent=" + states.f + " - Utilisé=" + states.c);
                Log.e(str, "--> Localisation résau : Présent=" + states.e + " - Utilisé=" + states.b);
                ((GpsService) gpsController.owner).tryStartUpdates();
                return;
            default:
                Log.e(str, "***** Service GPS Google : Activé *****");
                return;
        }
    }
}
