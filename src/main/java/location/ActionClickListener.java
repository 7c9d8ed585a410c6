package location;

import android.view.View;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.activity.AlerteRetard;

import util.AlertHelper;

/**
 * Buttons of AlerteRetard. Kind 2 is "continue the mission": the late alert is taken as read and
 * the screen closes without opening the mission, which a click on the list does.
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
                AlertHelper.cancelAlert();
                LanleliaApplication.socketClient.removeAlerteRetardMission(activity.missionId);
                LanleliaApplication.socketClient.setState(0);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
