// Stand-in for a renamed Google Play services availability check: only the members this app's folded library code calls.
package availability;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ServiceAvailability implements AvailabilityChecker {
    public static final ServiceAvailability INSTANCE = new ServiceAvailability();

    /** 0 when the services package is installed at the given version or later, 2 when older, 1 when missing. */
    @Override
    public int check(Context context, int minApkVersion) {
        try {
            // A disabled services package still gives 0 here. Play services reports 3,
            // SERVICE_DISABLED, for it.
            int version = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
            return version >= minApkVersion ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
