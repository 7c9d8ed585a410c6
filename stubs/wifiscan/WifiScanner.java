// Stand-in for a renamed internal of Huawei's location SDK (Wi-Fi scanner): only the members this app's folded library code calls.
package wifiscan;

public class WifiScanner {
    /** Starts a Wi-Fi scan reporting to callback; this stand-in has no radio to scan, so none is reported. */
    public void requestScan(Object callback) {
    }
}
