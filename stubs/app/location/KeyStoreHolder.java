// Stand-in for a renamed AndroidX appcompat internal (the auto night-mode manager): only the members this app's folded library code calls.
package app.location;

import android.content.IntentFilter;

public abstract class KeyStoreHolder {
    public final AppDelegate owner;

    public KeyStoreHolder(AppDelegate owner) {
        this.owner = owner;
    }

    public abstract IntentFilter getIntentFilter();

    public abstract void refresh();

    public abstract int getMode();
}
