// Stand-in for a renamed internal of Huawei's location SDK (listener for the platform network provider): only the members this app's folded library code calls.
package provider;

import android.location.LocationListener;

public interface NativeLocationListener extends LocationListener {
}
