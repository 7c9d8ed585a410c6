/*
 * Dialog button that sends the startup activity to a system settings screen and waits for the
 * result: action 0 opens location source settings with request code 2, and any other action opens
 * battery optimization settings with request code 3.
 */
package app.lanlelia.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.lornevel.lanlelia.activity.StartupActivity;

public final class SettingsLaunchListener implements DialogInterface.OnClickListener {

    public final StartupActivity host;
    public final int action;

    public SettingsLaunchListener(StartupActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.action != 0) {
            // The distinct request codes let the host tell the two returns apart in its result
            // callback.
            host.startActivityForResult(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"), 3);
            return;
        }
        host.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 2);
    }
}
