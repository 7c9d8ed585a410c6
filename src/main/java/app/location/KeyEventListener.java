/*
 * Adapts a key event owner to the key event handler interface by passing each dispatched key to
 * the owner and returning its answer unchanged.
 */
package app.location;

import android.view.KeyEvent;

import core.KeyEventHandler;

public final class KeyEventListener implements KeyEventHandler {
    public final KeyEventOwner owner;

    public KeyEventListener(KeyEventOwner keyEventOwner) {
        this.owner = keyEventOwner;
    }

    @Override
    public final boolean dispatchKey(KeyEvent event) {
        return this.owner.handleKeyEvent(event);
    }
}
