// Stand-in for a renamed AndroidX appcompat internal (the twilight manager's location source): only the members this app's folded library code calls.
package support;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class CryptoProvider {
    public Object cache;
    public Context context;

    public Location getLastKnownLocation(String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager != null && manager.isProviderEnabled(provider) ? manager.getLastKnownLocation(provider) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
