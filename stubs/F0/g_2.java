// Stand-in for Google Play services' location settings check (the remote call) under its obfuscated name: answered from the platform's LocationManager.
package F0;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import app.api.ResolvableException;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

import L0.n_2;

public final class g_2 {
    /** The status code of a failure the user can resolve. */
    public static final int RESOLUTION_REQUIRED = 6;

    public final LocationSettingsRequest request;

    public g_2(int kind, LocationSettingsRequest request) {
        this.request = request;
    }

    /**
     * Succeeds with the providers' states when location is on. Otherwise fails with a resolvable
     * exception whose resolution opens the platform's location settings.
     */
    public void check(Context context, n_2 task) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsPresent = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        boolean gpsUsable = gpsPresent && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkUsable = networkPresent && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean locationOn = Build.VERSION.SDK_INT >= 28 ? manager.isLocationEnabled() : gpsUsable || networkUsable;
        if (!locationOn) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
            task.setException(new ResolvableException(RESOLUTION_REQUIRED, "Location is off",
                    PendingIntent.getActivity(context, 0, intent, flags)));
            return;
        }
        boolean blePresent = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        boolean bleUsable = false;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            bleUsable = blePresent && adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            // the adapter's state is not readable without the Bluetooth permission
        }
        LocationSettingsStates states = new LocationSettingsStates(gpsUsable, networkUsable, bleUsable,
                gpsPresent, networkPresent, blePresent);
        task.setResult(new H0.c_2(new LocationSettingsResult(states)));
    }
}
