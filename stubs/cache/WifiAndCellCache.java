// Stand-in for a renamed internal of Huawei's location SDK (Wi-Fi and cell scan cache): only the members this app's folded library code calls.
package cache;

import java.util.ArrayList;
import java.util.List;

public class WifiAndCellCache {
    private static final WifiAndCellCache INSTANCE = new WifiAndCellCache();

    public long wifiTime;
    public List wifiList = new ArrayList();

    public static WifiAndCellCache getInstance() {
        return INSTANCE;
    }
}
