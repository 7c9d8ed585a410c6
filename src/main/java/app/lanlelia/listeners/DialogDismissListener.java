/*
 * Handles a dialog button according to action: 0 finishes a DialogQuestion, 1 opens the system
 * battery optimization settings from the owning PreferenceClickListener's activity, and any other
 * value finishes a ProtectQuestion.
 */
package app.lanlelia.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.lornevel.lanlelia.activity.DialogQuestion;
import com.lornevel.lanlelia.activity.ProtectQuestion;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int action;
    /**
     * Its runtime type must match action, since onClick casts it without checking.
     */
    public final Object owner;

    public DialogDismissListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;

        if (action != 0) {
            if (action != 1) {
                ((ProtectQuestion) this.owner).finish();
                return;
            }
            PreferenceClickListener listener = (PreferenceClickListener) this.owner;
            listener.activity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
            return;
        }
        ((DialogQuestion) this.owner).finish();
    }
}
