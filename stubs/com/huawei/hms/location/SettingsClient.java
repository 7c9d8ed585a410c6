// Stand-in for Huawei's SettingsClient (HMS location): the settings check, answered from the platform's LocationManager.
package com.huawei.hms.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import app.tasks.SimpleTask;

import com.huawei.hms.common.ResolvableApiException;

import location.PlatformLocation;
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
        // The request is never read, so the answer depends only on the device's location state;
        // HMS checks it against the requested settings.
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
        PlatformLocation platform = new PlatformLocation(context);
        if (!platform.locationOn) {
            task.setException(new ResolvableApiException(RESOLUTION_REQUIRED, "Location is off", PlatformLocation.settingsResolution(context)));
            return;
        }
        boolean hmsPresent = false;
        boolean hmsUsable = false;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(HMS_PACKAGE, 0);
            hmsPresent = true;
            hmsUsable = info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // HMS Core is not installed
        }
        task.setResult(new LocationSettingsResponse(new LocationSettingsStates(platform.gpsPresent, platform.gpsUsable,
                platform.networkPresent, platform.networkUsable, platform.blePresent, platform.bleUsable, hmsPresent, hmsUsable)));
    }
}
