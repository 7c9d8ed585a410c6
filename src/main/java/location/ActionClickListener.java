/*
 * Routes AlerteRetard's buttons by kind. Only kind 2 acts: it reuses the activity's list click
 * handler for the first row (position 0, id 0), passing the clicked button as the item view, then
 * finishes. Other kinds do nothing.
 */
package location;

import android.view.View;

import com.lornevel.lanlelia.activity.AlerteRetard;

/**
 * Buttons of AlerteRetard. Kind 2 is "continue the mission": as a click on the list, the late
 * alert is taken as read and the mission opens; the alert screen closes.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final AlerteRetard activity;

    public ActionClickListener(int kind, AlerteRetard activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2:
                activity.onListItemClick(activity.getListView(), v, 0, 0);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
