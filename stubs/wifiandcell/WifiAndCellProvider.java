// Stand-in for a renamed internal of Huawei's location SDK (Wi-Fi and cell scan loop, driven by LocationHandler mode 9): only the members this app's folded library code calls.
package wifiandcell;

import android.os.Handler;

import app.location.LocationWorker;
import cellscan.CellScanCallback;
import cellscan.CellScanner;
import scan.ScanTask;
import wifiscan.WifiScanner;

public class WifiAndCellProvider extends ScanTask {
    /** Set by whoever starts the scan loop; the handler re-arms its timers only while set. */
    public boolean running;
    /** On the first pass a valid cache stands in for a scan. */
    public boolean firstScanWifi = true;
    public boolean firstScanCell = true;
    /** The request side, told when scan results are ready. */
    public Object listener;
    public Handler handler;
    public long cellInterval;
    public CellScanner cellScanner = new CellScanner();
    public CellScanCallback cellCallback;
    public WifiScanner wifiScanner = new WifiScanner();
    public LocationWorker wifiCallback;

    public WifiAndCellProvider(Object listener) {
        this.listener = listener;
    }

    public static boolean isRunning(WifiAndCellProvider provider) {
        return provider.running;
    }
}
