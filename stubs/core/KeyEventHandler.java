// Stand-in for a renamed AndroidX core internal (key-event dispatch): only the members this app's folded library code calls.
package core;

import android.view.KeyEvent;

public interface KeyEventHandler {
    boolean dispatchKey(KeyEvent event);
}
