// Stand-in for a renamed Firebase app internal: only the members this app's folded library code calls.
package core;

import android.content.Context;

public class CoreApp {
    public Context context;

    /**
     * Unlike FirebaseApp, which throws an IllegalStateException once the app has been deleted,
     * this stub never throws and has no deleted state.
     */
    public void checkNotDeleted() {
    }

    /** Key that names this app's persisted files: its package name. */
    public String getPersistenceKey() {
        return context.getPackageName();
    }
}
