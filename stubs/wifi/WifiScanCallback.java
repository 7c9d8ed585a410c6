// Stand-in for a renamed internal of Huawei's location SDK (Wi-Fi scan callback): only the members this app's folded library code calls.
package wifi;

import java.util.List;

public interface WifiScanCallback {
    void onWifiScanResults(List scanResults);

    void onWifiScanFailed();
}
