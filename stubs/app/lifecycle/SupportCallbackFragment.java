// Stand-in for a renamed Play services internal (the support-library twin of CallbackFragment): only the members this app's folded library code calls.
package app.lifecycle;

import android.os.Bundle;

public class SupportCallbackFragment {
    public int state;
    public Bundle savedState;
}
