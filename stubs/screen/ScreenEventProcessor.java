// Stand-in for a renamed internal of Huawei's location SDK (screen event worker, driven by LocationHandler mode 5): only the members this app's folded library code calls.
package screen;

import android.content.Intent;
import android.os.HandlerThread;

public class ScreenEventProcessor {
    public HandlerThread workerThread;

    /** Handles one screen on/off intent; this stand-in keeps no screen history. */
    public void handleIntent(Intent intent) {
    }

    /** Idle time in ms after the last intent before the worker thread quits. */
    public long getDelay() {
        return 0L;
    }
}
