// Stand-in for a renamed internal of Huawei's location SDK (base of the online-location scan tasks): only the members this app's folded library code calls.
package scan;

import android.net.wifi.ScanResult;
import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ScanTask {
    // Keeps the scan results that name an access point, paired with the time of filtering.
    public static Pair<Long, List> filterWifiResults(List results) {
        List kept = new ArrayList();
        for (Object result : results) {
            if (result instanceof ScanResult && ((ScanResult) result).BSSID != null) {
                kept.add(result);
            }
        }
        return new Pair<>(SystemClock.elapsedRealtime(), kept);
    }

    // Two lists are the same when they name the same access points.
    public static boolean isSameWifiList(List first, List second) {
        if (first == null || second == null || first.size() != second.size()) {
            return false;
        }
        return bssids(first).equals(bssids(second));
    }

    private static Set<String> bssids(List results) {
        Set<String> names = new HashSet<>();
        for (Object result : results) {
            if (result instanceof ScanResult) {
                names.add(((ScanResult) result).BSSID);
            }
        }
        return names;
    }
}
