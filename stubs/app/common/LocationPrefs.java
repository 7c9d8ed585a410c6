// Stand-in for a renamed AndroidX emoji signature lookup (not settings.LocationPrefs): only the members this app's folded library code calls.
package app.common;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class LocationPrefs {
    /** The signatures the package manager reports for the package. */
    @SuppressWarnings("deprecation")
    public Signature[] getProviderSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
