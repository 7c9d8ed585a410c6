// Stand-in for a renamed internal of Huawei's location SDK (state of one Wi-Fi scan, read by ReceiverDispatcher): only the members this app's folded library code calls.
package core;

import android.net.wifi.WifiManager;

import wifi.WifiScanListener;

public class WifiScanState {
    /** Set once the scan's results have been delivered, so later broadcasts are ignored. */
    public boolean scanHandled;
    public WifiScanListener listener;
    public WifiManager wifiManager;
}
