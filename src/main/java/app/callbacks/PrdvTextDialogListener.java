/*
 * Copies the text typed in a dialog's EditText into the appointment screen's location field (kind
 * 0) or contact field (any other kind).
 */
package app.callbacks;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lornevel.lanlelia.activity.missions.Prdv_View;

/**
 * Click handler copying the dialog's EditText value into the target TextView.
 */
public final class PrdvTextDialogListener implements DialogInterface.OnClickListener {
    public final int kind; /* 0 => location, otherwise contact */
    public final Prdv_View view;
    public final EditText input;

    public PrdvTextDialogListener(Prdv_View view, EditText input, int kind) {
        this.kind = kind;
        this.view = view;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any dialog button wired to this listener copies
        // the text.
        switch (kind) {
            case 0: {
                String value = input.getText().toString();
                view.locationView.setText(value);
                return;
            }

            default: {
                String value = input.getText().toString();
                view.contactView.setText(value);
            }
        }
    }
}
