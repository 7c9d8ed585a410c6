// Stand-in for a renamed internal of Huawei's location SDK (scan result cache check): only the members this app's folded library code calls.
package cache;

public final class ScanCache {
    private static final ScanCache INSTANCE = new ScanCache();

    public static ScanCache getInstance() {
        return INSTANCE;
    }

    /** This stand-in keeps no cell results, so its cache is never valid. */
    public boolean isCellCacheValid() {
        return false;
    }

    /** This stand-in keeps no Wi-Fi results of its own, so its cache is never valid. */
    public boolean isWifiCacheValid() {
        return false;
    }
}
