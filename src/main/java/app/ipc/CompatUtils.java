/*
 * Thin static wrappers around platform calls. registerReceiverCompat passes a null receiver, so it
 * registers nothing and only returns the current sticky Intent matching the filter, or null. The
 * other helpers start a foreground service, set a Configuration's color mode and turn on
 * unbuffered-IO detection in a StrictMode thread-policy builder.
 */
package app.ipc;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.StrictMode;

import com.lornevel.lanlelia.LanleliaApplication;

public abstract class CompatUtils {
    public static Intent registerReceiverCompat(LanleliaApplication context, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED is the flag that keeps receivers from being reached from other
        // apps.
        return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void setColorModeCompat(Configuration config, int colorMode) {
        config.colorMode = colorMode;
    }

    public static void allowUnbufferedIoCompat(StrictMode.ThreadPolicy.Builder config) {
        config.detectUnbufferedIo();
    }
}
