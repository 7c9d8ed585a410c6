// Stand-in for Google Play services' FusedLocationProviderClient: hands location requests on to the platform LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.os.Looper;

import java.util.Collections;

import L0.n_2;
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
    public n_2 requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        n_2 task = new n_2();
        try {
            // Only the interval reaches the platform, so the request's priority and fastest
            // interval are ignored; Play services honor both.
            PlatformLocation.request(context, request.getInterval(), callback,
                    location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))), looper);
            task.setResult(null);
        } catch (RuntimeException e) {
            task.setException(e);
        }
        return task;
    }

    /** Unregisters the callback from every provider. The task succeeds with null. */
    public n_2 removeLocationUpdates(LocationCallback callback) {
        n_2 task = new n_2();
        PlatformLocation.remove(context, callback);
        task.setResult(null);
        return task;
    }
}
