// Stand-in for a renamed internal of Huawei's location SDK (cell-only or Wi-Fi-only scan loop, driven by LocationHandler modes 10 and 11): only the members this app's folded library code calls.
package scanonly;

import android.os.Handler;

public class SingleSourceProvider {
    public boolean needScan;
    public boolean firstScan = true;
    public Handler handler;
    public long interval;
    /** A cellscan.CellScanner or a wifiscan.WifiScanner, and the callback it reports to. */
    public Object scanner;
    public Object callback;
}
