// Stand-in for a renamed AGC key-name helper of Huawei's SDK: only the members this app's folded library code calls.
package keys;

import android.content.Context;

public final class KeyNames {
    private KeyNames() {
    }

    /** The stored name of a value: its prefix followed by its key. */
    public static String resolve(Context context, String path, String prefix, String key) {
        return prefix + key;
    }
}
