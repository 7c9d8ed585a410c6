/*
 * Restores state and applies the theme in onCreate before super.onCreate, in that order. The
 * registry first puts the saved themeId back, then the context listeners call setTheme with it, so
 * the theme is in place before any view exists. On save, each registered provider's Bundle goes
 * into outState under its key. Providers and listeners must be registered before onCreate runs,
 * because both are read there.
 */
package ui;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plain Activity that keeps its theme across re-creation, with the two hooks RestartActivity's
 * constructor registers: a saved-state registry (each provider writes its Bundle into the saved
 * state under its key, and gets it back when the activity is created again) and context listeners
 * (run in onCreate, before the activity's own onCreate code).
 */
public class ThemedActivity extends Activity {

    /**
     * Holds the registry that both onCreate and onSaveInstanceState use.
     */
    public final SavedStateController savedStateController = new SavedStateController();

    /** Theme set through setTheme; 0 keeps the manifest's theme. */
    public int themeId = 0;

    private final ArrayList<ContextCallback> contextListeners = new ArrayList<>();

    public final void addContextListener(ContextCallback listener) {
        contextListeners.add(listener);
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
        // Recorded after the real setTheme, so SavedStateCallback saves the theme that was
        // actually applied.
        themeId = resid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the listeners, because they read the themeId that this restore sets.
        savedStateController.registry.performRestore(savedInstanceState);
        for (ContextCallback listener : contextListeners) {
            listener.onContextAvailable(this);
        }
        // Last, so the theme chosen above applies to everything the superclass builds.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedStateController.registry.performSave(outState);
    }

    public static final class SavedStateController {
        public final SavedStateRegistry registry = new SavedStateRegistry();
    }

    public static final class SavedStateRegistry {
        /**
         * A LinkedHashMap keeps save and restore in registration order.
         */
        private final Map<String, SavedStateCallback> providers = new LinkedHashMap<>();

        public void registerProvider(String key, SavedStateCallback provider) {
            // Duplicate keys are refused, since two providers under one key would overwrite each
            // other's Bundle.
            if (providers.containsKey(key)) {
                throw new IllegalArgumentException("A provider is already registered under " + key);
            }
            providers.put(key, provider);
        }

        final void performSave(Bundle outState) {
            for (Map.Entry<String, SavedStateCallback> entry : providers.entrySet()) {
                outState.putBundle(entry.getKey(), entry.getValue().saveState());
            }
        }

        final void performRestore(Bundle savedState) {
            // Null on a first creation: there is nothing to restore.
            if (savedState == null) {
                return;
            }
            for (Map.Entry<String, SavedStateCallback> entry : providers.entrySet()) {
                Bundle state = savedState.getBundle(entry.getKey());
                // A provider registered after the state was saved finds no Bundle and keeps its
                // defaults.
                if (state != null) {
                    entry.getValue().restoreState(state);
                }
            }
        }
    }
}
