// Stand-in for a renamed AndroidX appcompat internal (the owner of a key-event dispatch): only the members this app's folded library code calls.
package app.location;

import android.view.KeyEvent;

public interface KeyEventOwner {
    boolean handleKeyEvent(KeyEvent event);
}
