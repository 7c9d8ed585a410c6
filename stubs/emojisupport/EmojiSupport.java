// Stand-in for a renamed AndroidX emoji EditText support: passes listeners and connections through unchanged.
package emojisupport;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class EmojiSupport {
    public boolean enabled = true;

    public KeyListener getKeyListener(KeyListener keyListener) {
        // Returned unwrapped here, whereas AndroidX wraps key listeners and input connections to
        // handle emoji.
        return keyListener;
    }

    public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return inputConnection;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
