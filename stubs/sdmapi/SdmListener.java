// Stand-in for a renamed listener of Huawei's location SDK (SDM): only the members this app's folded library code calls.
package sdmapi;

import android.location.Location;

public interface SdmListener {
    void onLocation(Location location);
}
