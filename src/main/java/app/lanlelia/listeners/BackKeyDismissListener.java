/*
 * Handles the Back key on a dialog: the dialog is cancelled and the host startup activity shows
 * its battery dialog instead, while other keys get the dialog's default handling.
 */
package app.lanlelia.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lornevel.lanlelia.activity.StartupActivity;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    public final StartupActivity host;

    public BackKeyDismissListener(StartupActivity host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            dialogInterface.cancel();
            host.showBatteryDialog();
            // Returning true consumes Back, so the dialog does not also react to it.
            return true;
        }
        return false;
    }
}
