package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.lornevel.lanlelia.R;

import app.model.TimeRecord;
import store.MessageStore;

import java.util.Calendar;

/**
 * Click listener for MissionViewHandler confirmation dialogs.
 *   0 = Confirmer: store a "deposited" time record for the mission
 *   other = Annuler: store a "cancelled" time record for the mission
 */
public final class ConfirmSendListener implements View.OnClickListener {

    public final int action;
    public final MissionViewHandler listener;
    public final Dialog dialog;

    public ConfirmSendListener(MissionViewHandler listener, Dialog dialog, int action) {
        this.listener = listener;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Both branches store a TimeRecord with zero retries and the current time. The only
        // difference is the resource string placed before the mission's patientName.
        TimeRecord timeItem;
        switch (action) {
            case 0: {
                // Confirmer: add to time records
                timeItem = new TimeRecord();
                timeItem.note = listener.view.getResources().getString(R.string.missionDepose) + " " + listener.view.mission.patientName;
                timeItem.lastUpdated = Calendar.getInstance().getTime();
                timeItem.retries = 0;
                // The record is added before the dialog closes, so if add throws, the dialog stays
                // open.
                MessageStore.getInstance().add(timeItem);
                dialog.dismiss();
                break;
            }
            default: {
                // Annuler: add cancellation to time records
                timeItem = new TimeRecord();
                // The cancel path also stores a record, so Annuler leaves a trace rather than
                // doing nothing.
                timeItem.note = listener.view.getResources().getString(R.string.missionAnnuler) + " " + listener.view.mission.patientName;
                timeItem.lastUpdated = Calendar.getInstance().getTime();
                timeItem.retries = 0;
                MessageStore.getInstance().add(timeItem);
                dialog.dismiss();
                break;
            }
        }
    }
}
