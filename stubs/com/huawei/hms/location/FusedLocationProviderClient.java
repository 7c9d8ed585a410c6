// Stand-in for Huawei's FusedLocationProviderClient (HMS location): hands location requests on to the platform LocationManager.
package com.huawei.hms.location;

import android.content.Context;
import android.os.Looper;

import app.tasks.SimpleTask;

import java.util.Collections;

import task.HuaweiTask;
import location.PlatformLocation;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Registers the callback with the platform (gps, and network when enabled) at the request's
     * interval on the looper's thread. The task succeeds with null, or fails with the platform's
     * error.
     */
    public HuaweiTask requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        SimpleTask task = new SimpleTask();
        try {
            // Only the interval reaches the platform, so the request's priority and fastest
            // interval are ignored; HMS honors both.
            PlatformLocation.request(context, request.getInterval(), callback,
                    location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))), looper);
            task.setResult(null);
        } catch (RuntimeException e) {
            task.setException(e);
        }
        return task;
    }

    /** Unregisters the callback from every provider. The task succeeds with null. */
    public HuaweiTask removeLocationUpdates(LocationCallback callback) {
        SimpleTask task = new SimpleTask();
        PlatformLocation.remove(context, callback);
        task.setResult(null);
        return task;
    }
}
