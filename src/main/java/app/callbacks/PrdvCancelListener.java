/*
 * Dialog button listener that only cancels the dialog, so any text typed in it is not applied.
 */
package app.callbacks;

import android.content.DialogInterface;

/**
 * Cancel button of the appointment screen's text dialogs: closes the dialog and keeps the field.
 */
public final class PrdvCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
