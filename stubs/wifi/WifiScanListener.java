// Stand-in for a renamed internal of Huawei's location SDK (Wi-Fi scan listener): only the members this app's folded library code calls.
package wifi;

import android.net.wifi.ScanResult;

import java.util.List;

public interface WifiScanListener {
    void onScanResults(List<ScanResult> results);

    void onScanFailed();
}
