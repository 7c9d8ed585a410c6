// Stand-in for a renamed internal of Huawei's location SDK (named preference file): only the members this app's folded library code calls.
package util;

import android.content.Context;

public class PreferenceStore {
    private final String name;

    public PreferenceStore(String name) {
        this.name = name;
    }

    /** Stores value under key; does nothing before the SDK has a context. */
    public void putLong(long value, String key) {
        Context context = ContextUtil.getContext();
        if (context != null) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
        }
    }
}
