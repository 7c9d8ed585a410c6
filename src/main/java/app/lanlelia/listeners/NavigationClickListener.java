package app.lanlelia.listeners;

import android.content.Intent;
import android.view.View;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.activity.LanleliaWeb;
import com.lornevel.lanlelia.activity.StartupActivity;
import com.lornevel.lanlelia.activity.messages.Message_List;
import com.lornevel.lanlelia.activity.missions.Mission_List;

public final class NavigationClickListener implements View.OnClickListener {

    public final StartupActivity host;
    public final int action;

    public NavigationClickListener(StartupActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                boolean initialized = StartupActivity.initialized;
                StartupActivity activity = host;
                if (activity instanceof LanleliaWeb) {
                    return;
                }
                Intent intent = new Intent(LanleliaApplication.appContext, LanleliaWeb.class);
                intent.setFlags(268435456);
                intent.putExtra("back_to_top", 1);
                LanleliaApplication.appContext.startActivity(intent);
                return;
            }

            case 1: {
                boolean initialized = StartupActivity.initialized;
                Intent intent = new Intent(LanleliaApplication.appContext, Message_List.class);
                intent.setFlags(268435456);
                LanleliaApplication.appContext.startActivity(intent);
                return;
            }

            default: {
                boolean initialized = StartupActivity.initialized;
                Intent intent = new Intent(LanleliaApplication.appContext, Mission_List.class);
                intent.setFlags(268435456);
                LanleliaApplication.appContext.startActivity(intent);
            }

        }
    }
}
