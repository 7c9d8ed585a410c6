/*
 * Takes a service out of the foreground while its notification stays posted.
 */
package app.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.os.Build;

/**
 * Leaves the foreground state from API 24 on.
 */
public final class ForegroundHelper {

    /**
     * Takes the service out of the foreground and keeps its notification, as stopForeground(false)
     * does before API 24.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static void stop(Service service) {
        // STOP_FOREGROUND_DETACH exists only from API 24, so the caller must check the version
        // before calling; TargetApi only silences the lint check.
        service.stopForeground(Service.STOP_FOREGROUND_DETACH);
    }
}
