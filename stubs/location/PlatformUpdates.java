// Stand-in helper shared by the Google and Huawei fused-location stand-ins: hands their location requests on to the platform LocationManager.
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.function.Consumer;

public final class PlatformUpdates {
    /** Platform listeners by callback, shared by every client as the service's registry is. */
    private static final HashMap<Object, Forwarder> FORWARDERS = new HashMap<>();

    /**
     * Registers the callback for the gps provider, and the network provider when it is enabled, at
     * this interval on the looper's thread. A repeated request for the same callback replaces the
     * previous one. Throws what the platform throws.
     */
    public static void request(Context context, long interval, Object callback, Consumer<Location> delivery, Looper looper) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Forwarder forwarder;
        synchronized (FORWARDERS) {
            forwarder = FORWARDERS.computeIfAbsent(callback, key -> new Forwarder(delivery));
        }
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, forwarder, looper);
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0f, forwarder, looper);
        }
    }

    /** Unregisters the callback from every provider. */
    public static void remove(Context context, Object callback) {
        Forwarder forwarder;
        synchronized (FORWARDERS) {
            forwarder = FORWARDERS.remove(callback);
        }
        if (forwarder != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(forwarder);
        }
    }

    /** Hands each platform fix on. */
    private static final class Forwarder implements LocationListener {
        private final Consumer<Location> delivery;

        Forwarder(Consumer<Location> delivery) {
            this.delivery = delivery;
        }

        @Override
        public void onLocationChanged(Location location) {
            delivery.accept(location);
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
