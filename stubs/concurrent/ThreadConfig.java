// Stand-in for a renamed AndroidX/Firebase internal (a worker thread's settings): only the members this app's folded library code calls.
package concurrent;

import android.os.StrictMode;

public class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
