// Stand-in helper shared by the Google and Huawei location stand-ins: hands their location requests on to the platform LocationManager, and reads the platform's location state for their settings checks.
package location;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import java.util.HashMap;
import java.util.function.Consumer;

public final class PlatformLocation {
    /** The platform's sources: present and usable (enabled), and whether location is on at all. */
    public final boolean gpsPresent, gpsUsable, networkPresent, networkUsable, blePresent, bleUsable, locationOn;

    public PlatformLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsPresent = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        networkPresent = manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        gpsUsable = gpsPresent && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkUsable = networkPresent && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        locationOn = Build.VERSION.SDK_INT >= 28 ? manager.isLocationEnabled() : gpsUsable || networkUsable;
        blePresent = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        boolean ble = false;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            ble = blePresent && adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            // the adapter's state is not readable without the Bluetooth permission
        }
        bleUsable = ble;
    }

    /** What resolves "location is off": the platform's location settings. */
    public static PendingIntent settingsResolution(Context context) {
        int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        return PendingIntent.getActivity(context, 0, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), flags);
    }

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
            // The forwarder from the first request for a callback is kept, and its delivery with
            // it, so later requests for that callback register the same forwarder again with their
            // own interval and looper.
            forwarder = FORWARDERS.computeIfAbsent(callback, key -> new Forwarder(delivery));
        }
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, forwarder, looper);
        // The network provider is checked only at request time, so enabling it later brings no
        // network fixes until the next request, while gps is registered even when it is disabled.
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
