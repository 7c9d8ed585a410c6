/*
 * Click listener for the Mission_List dialogs. It always dismisses the dialog and then runs the
 * action for its kind. Kind 2 stops the alert sound and removes the mission's removal event from
 * the event queue. It then clears the screen's missionId and resets the queue's display state to
 * 0.
 */
package callbacks;

import android.app.Dialog;
import android.view.View;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.activity.missions.Mission_List;

import util.AlertHelper;

/**
 * Buttons of the dialogs of Mission_List. Kind 2 is the OK of the removal notice.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Mission_List activity;
    public final Dialog dialog;
    public final int kind;

    public DialogButtonListener(Mission_List activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so every kind closes its dialog even without an action.
        dialog.dismiss();
        switch (kind) {
            case 2:
                // The notice has been read: its removal leaves the head of the queue, and the
                // list stops holding display state 3, so the next event may show.
                AlertHelper.stopSound();
                // The removal uses activity.missionId, so missionId is only cleared after this
                // call.
                LanleliaApplication.eventQueue.removeRemovedMission(activity.missionId);
                activity.missionId = null;
                LanleliaApplication.eventQueue.setDisplayState(0);
                break;
            // Other kinds only close the dialog.
            default:
                break;
        }
    }
}
