// Stand-in for a renamed AndroidX appcompat internal (the activity's compat delegate): only the members this app's folded library code calls.
package app.location;

import android.view.KeyEvent;

public interface AppDelegate {
    boolean applyDayNight(boolean allowRecreation, boolean isLocalOverride);

    boolean dispatchKeyEvent(KeyEvent event);

    Object getPanelState(int featureId);

    void closePanel(Object panel, boolean doCallback);
}
