/*
 * Receives the outcome of a Huawei task for a HuaweiGpsManager: mode 0 handles the
 * location-settings check, and any other mode handles the update subscription. In mode 0, success
 * sets status to 1 only when network location is usable (0 otherwise), logs each capability and
 * calls tryStartUpdates; failure sets 0 and also calls tryStartUpdates. In other modes success
 * only logs, while failure sets 0 and calls tryStartUpdates, which then unsubscribes.
 */
package app.location.gps;

import android.util.Log;

import com.huawei.hms.location.LocationSettingsResponse;
import com.huawei.hms.location.LocationSettingsStates;

public final class HuaweiLocationCallback implements B1.c_2, B1.d_2 {
    public final HuaweiGpsManager manager;
    public final int mode;

    public HuaweiLocationCallback(HuaweiGpsManager huaweiGpsManager, int mode) {
        this.mode = mode;
        this.manager = huaweiGpsManager;
    }

    @Override
    public void onFailure(Exception exc) {
        HuaweiGpsManager huaweiGpsManager = this.manager;
        String str = GpsService.TAG;
        switch (this.mode) {
            case 0:
                Log.e(str, "***** Service GPS Huawei : Indisponible *****");
                Log.e(str, "Erruer Huawei : " + exc.getMessage());
                huaweiGpsManager.status = 0;
                // Without this call a status still counted as pending would keep tryStartUpdates
                // from ever starting updates.
                huaweiGpsManager.owner.tryStartUpdates();
                return;
            default:
                huaweiGpsManager.status = 0;
                Log.e(str, "***** Service GPS Huawei : Désactivé - Erreur *****");
                Log.e(str, "Erreur Huawei : " + exc.getMessage());
                // With the status at 0, the refresh this triggers removes the Huawei subscription.
                huaweiGpsManager.owner.tryStartUpdates();
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        HuaweiGpsManager huaweiGpsManager = this.manager;
        String str = GpsService.TAG;
        switch (this.mode) {
            case 0:
                LocationSettingsStates locationSettingsStates = ((LocationSettingsResponse) obj).getLocationSettingsStates();
                // Only network location usability decides the status, so a usable GNSS with
                // unusable network location still yields 0.
                if (locationSettingsStates.isNetworkLocationUsable()) {
                    Log.e(str, "***** Service GPS Huawei : Disponible *****");
                    huaweiGpsManager.status = 1;
                } else {
                    Log.e(str, "***** Service GPS Huawei : Indisponible - Localisation résau indisponible *****");
                    huaweiGpsManager.status = 0;
                }
                Log.e(str, "--> Localisation : Présent=" + locationSettingsStates.isLocationPresent() + " - Utilisé=" + locationSettingsStates.isLocationUsable());
                Log.e(str, "--> GNSS : Présent=" + locationSettingsStates.isGpsPresent() + " - Utilisé=" + locationSettingsStates.isGpsUsable());
                Log.e(str, "--> Bluetooth : Présent=" + locationSettingsStates.isBlePresent() + " - Utilisé=" + locationSettingsStates.isBleUsable());
                Log.e(str, "--> Localisation résau : Présent=" + locationSettingsStates.isNetworkLocationPresent() + " - Utilisé=" + locationSettingsStates.isNetworkLocationUsable());
                Log.e(str, "--> HMS Core (APK) : Présent=" + locationSettingsStates.isHMSLocationPresent() + " - Utilisé=" + locationSettingsStates.isHMSLocationUsable());
                huaweiGpsManager.owner.tryStartUpdates();
                return;
            default:
                Log.e(str, "***** Service GPS Huawei : Activé *****");
                return;
        }
    }
}
