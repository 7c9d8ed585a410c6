/*
 * Context listener that ThemedActivity runs in onCreate before super.onCreate; it reapplies the
 * themeId that SavedStateCallback put back, if it is not 0.
 */
package ui;

import android.content.Context;

/**
 * Applies a ThemedActivity's theme once its context is available, before its views are made.
 */
public final class ContextCallback {

    public final ThemedActivity activity;

    public ContextCallback(ThemedActivity activity) {
        this.activity = activity;
    }

    public void onContextAvailable(Context context) {
        if (activity.themeId != 0) {
            activity.setTheme(activity.themeId);
        }
    }
}
