// Stand-in for Huawei's SettingsClient (HMS location): the settings check, answered from the platform's LocationManager.
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.tasks.SimpleTask;

import com.huawei.hms.common.ResolvableApiException;

import task.HuaweiTask;

public class SettingsClient {
    /** The status code of a failure the user can resolve. */
    public static final int RESOLUTION_REQUIRED = 6;
    /** The package of the HMS Core services. */
    private static final String HMS_PACKAGE = "com.huawei.hwid";

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /**
     * Completes on the main thread: with the sources' states when location is on, else with a
     * resolvable exception whose resolution opens the platform's location settings.
     */
    public HuaweiTask checkLocationSettings(LocationSettingsRequest request) {
        final SimpleTask task = new SimpleTask();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                check(task);
            }
        });
        return task;
    }

    private void check(SimpleTask task) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsPresent = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        boolean gpsUsable = gpsPresent && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkUsable = networkPresent && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean locationOn = Build.VERSION.SDK_INT >= 28 ? manager.isLocationEnabled() : gpsUsable || networkUsable;
        if (!locationOn) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
            task.setException(new ResolvableApiException(RESOLUTION_REQUIRED, "Location is off",
                    PendingIntent.getActivity(context, 0, intent, flags)));
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        boolean blePresent = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        boolean bleUsable = false;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            bleUsable = blePresent && adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            // the adapter's state is not readable without the Bluetooth permission
        }
        boolean hmsPresent = false;
        boolean hmsUsable = false;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(HMS_PACKAGE, 0);
            hmsPresent = true;
            hmsUsable = info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // HMS Core is not installed
        }
        task.setResult(new LocationSettingsResponse(new LocationSettingsStates(gpsPresent, gpsUsable,
                networkPresent, networkUsable, blePresent, bleUsable, hmsPresent, hmsUsable)));
    }
}
