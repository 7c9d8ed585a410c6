/*
 * Click handler that closes the dialog it was given; the stored action code is ignored, since
 * every value reaches the same dismiss call.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that simply dismisses a dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {

    public final int action;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            default:
                dialog.dismiss();
                break;
        }
    }
}
