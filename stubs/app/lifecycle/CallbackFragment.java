// Stand-in for a renamed Play services internal (the fragment that replays lifecycle callbacks): only the members this app's folded library code calls.
package app.lifecycle;

import android.os.Bundle;

public class CallbackFragment {
    public int state;
    public Bundle savedState;
}
