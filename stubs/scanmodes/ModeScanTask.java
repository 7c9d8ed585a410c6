// Stand-in for a renamed internal of Huawei's location SDK (single-source scan task: 1 cell only, 0 Wi-Fi only): only the members this app's folded library code calls.
package scanmodes;

import app.location.LocationWorker;
import scan.ScanTask;

public class ModeScanTask extends ScanTask {
    public final LocationWorker callback;
    public final int mode;

    public ModeScanTask(LocationWorker callback, int mode) {
        this.callback = callback;
        this.mode = mode;
    }
}
