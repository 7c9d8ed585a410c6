/*
 * Saved-state provider for ThemedActivity's registry: writes themeId into a one-entry Bundle and
 * reads it back before ContextCallback applies it.
 */
package ui;

import android.os.Bundle;

/**
 * Saves a ThemedActivity's theme with its state and gives it back when the activity is created
 * again.
 */
public final class SavedStateCallback {

    public final ThemedActivity activity;

    public SavedStateCallback(ThemedActivity activity) {
        this.activity = activity;
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putInt("themeId", activity.themeId);
        return state;
    }

    public void restoreState(Bundle state) {
        // A Bundle without the key gives 0, which leaves the manifest's theme.
        activity.themeId = state.getInt("themeId", 0);
    }
}
