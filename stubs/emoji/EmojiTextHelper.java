// Stand-in for a renamed AndroidX emoji EditText helper: only the members this app's folded library code calls.
package emoji;

import android.widget.EditText;

import emojisupport.EmojiSupport;

public class EmojiTextHelper {
    public Object impl;

    public EmojiTextHelper(EditText editText) {
        // The EditText is ignored here, whereas AndroidX's EmojiEditTextHelper binds its helper to
        // it.
        impl = new EmojiSupport();
    }
}
