/*
 * Timer task that sends an empty message 0 to the backClickListener handler of a StartupActivity
 * (action 0) or of a BaseListActivity (any other action). It runs on the Timer thread, and the
 * handler delivers the message on its own looper.
 */
package app.lanlelia.listeners;

import android.app.Activity;
import android.os.Handler;

import com.lornevel.lanlelia.activity.BaseListActivity;
import com.lornevel.lanlelia.activity.StartupActivity;

import java.util.TimerTask;

public final class HandlerTimerTask extends TimerTask {

    public final Activity activity;
    public final int action;

    public HandlerTimerTask(Activity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (action != 0) {
            BaseListActivity listActivity = (BaseListActivity) activity;
            Handler handler = listActivity.backClickListener;
            // The handler may not be set yet; in that case this run sends nothing.
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
            return;
        }
        StartupActivity startupActivity = (StartupActivity) activity;
        Handler handler = startupActivity.backClickListener;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
