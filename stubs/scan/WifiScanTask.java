// Stand-in for a renamed internal of Huawei's location SDK (Wi-Fi and cell scan task): the same scan loop as WifiAndCellProvider, under the name the request side uses.
package scan;

import app.location.LocationWorker;
import misc.CellRecord;
import support.WifiRecord;
import wifiandcell.WifiAndCellProvider;

public class WifiScanTask extends WifiAndCellProvider {
    /** The request side; the same object as listener. */
    public Object callback;
    public boolean wifiEnabled;
    public boolean cellEnabled;
    public boolean waitingForWifi;
    public WifiRecord wifiRecord;
    public CellRecord cellRecord;

    public WifiScanTask(LocationWorker callback) {
        super(callback);
        this.callback = callback;
    }
}
