/*
 * Menu button listener that opens one of three screens through the application context: 0 opens
 * LanleliaWeb with back_to_top set to 1, 1 opens the message list, and any other value opens the
 * mission list. It has no host activity, so unlike NavigationClickListener it cannot skip the
 * launch when the web screen is already showing.
 */
package app.lanlelia.listeners;

import android.content.Intent;
import android.view.View;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.activity.LanleliaWeb;
import com.lornevel.lanlelia.activity.messages.Message_List;
import com.lornevel.lanlelia.activity.missions.Mission_List;

public final class MenuNavigationListener implements View.OnClickListener {

    public final int action;

    public MenuNavigationListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Intent intent = new Intent(LanleliaApplication.appContext, LanleliaWeb.class);
                // Android requires NEW_TASK when an activity is started from the application
                // context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("back_to_top", 1);
                LanleliaApplication.appContext.startActivity(intent);
                return;
            }
            case 1: {
                Intent intent = new Intent(LanleliaApplication.appContext, Message_List.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LanleliaApplication.appContext.startActivity(intent);
                return;
            }
            // Every action other than 0 and 1 ends up here.
            default: {
                Intent intent = new Intent(LanleliaApplication.appContext, Mission_List.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LanleliaApplication.appContext.startActivity(intent);
            }
        }
    }
}
