// Stand-in for Huawei's FusedLocationProviderClient (HMS location): hands location requests on to the platform LocationManager.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import app.tasks.SimpleTask;

import java.util.Collections;
import java.util.HashMap;

import task.HuaweiTask;

public class FusedLocationProviderClient {
    /** Platform listeners by callback, shared by every client as the service's registry is. */
    private static final HashMap<LocationCallback, Forwarder> FORWARDERS = new HashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Registers the callback for the gps provider, and the network provider when it is enabled, at
     * the request's interval on the looper's thread. A repeated request for the same callback
     * replaces the previous one. The task succeeds with null, or fails with the platform's error.
     */
    public HuaweiTask requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        SimpleTask task = new SimpleTask();
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Forwarder forwarder;
            synchronized (FORWARDERS) {
                forwarder = FORWARDERS.get(callback);
                if (forwarder == null) {
                    forwarder = new Forwarder(callback);
                    FORWARDERS.put(callback, forwarder);
                }
            }
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f, forwarder, looper);
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.getInterval(), 0f, forwarder, looper);
            }
            task.setResult(null);
        } catch (RuntimeException e) {
            task.setException(e);
        }
        return task;
    }

    /** Unregisters the callback from every provider. The task succeeds with null. */
    public HuaweiTask removeLocationUpdates(LocationCallback callback) {
        SimpleTask task = new SimpleTask();
        Forwarder forwarder;
        synchronized (FORWARDERS) {
            forwarder = FORWARDERS.remove(callback);
        }
        if (forwarder != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(forwarder);
        }
        task.setResult(null);
        return task;
    }

    /** Hands each platform fix to the callback as a one-location result. */
    private static final class Forwarder implements LocationListener {
        private final LocationCallback callback;

        Forwarder(LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
