// Stand-in for a renamed Google Play services availability check: only the members this app's folded library code calls.
package availability;

import android.content.Context;

public interface AvailabilityChecker {
    int check(Context context, int minApkVersion);
}
