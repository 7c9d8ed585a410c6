/*
 * Starts one of the app's own services from an intent.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

/**
 * Starts one of this app's own services from its action.
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    /**
     * An intent naming only an action is pinned to this app's package, since Android refuses an
     * implicit service intent. The service is started plainly: it runs while the calling screen is
     * in the foreground and does not post a notification of its own.
     */
    public static void start(final Context context, final Intent intent) {
        // An intent that already names a component or a package is left as given; only a bare
        // action intent is pinned to this app.
        if (intent.getComponent() == null && intent.getPackage() == null) {
            intent.setPackage(context.getPackageName());
        }
        context.startService(intent);
    }
}
