/*
 * Timer tied to a StartupActivity that starts a new copy of itself whenever it finishes, storing
 * each copy in host.splashCountdown. Its tick waits until StartupActivity is initialized, then
 * shows the IMEI and the mobile id in the host's title and value views. It then cancels the timer
 * held in that field.
 */
package app.lanlelia.listeners;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lornevel.lanlelia.activity.StartupActivity;
import com.lornevel.socket.LornevelProtocol;

public final class RefreshCountDownTimer extends CountDownTimer {

    public final StartupActivity host;

    public RefreshCountDownTimer(StartupActivity host) {
        super(2000, 3000);
        this.host = host;
    }

    @Override
    public void onFinish() {
        // The replacement is stored in the field so that a later cancel from onTick reaches the
        // timer currently running.
        host.splashCountdown = new RefreshCountDownTimer(host);
        host.splashCountdown.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (StartupActivity.initialized) {
            StartupActivity activity = host;
            TextView titleView = activity.titleView;
            // Either view may be unset; each one is filled only when present.
            if (titleView != null) {
                titleView.setText(LornevelProtocol.getImei());
            }
            TextView valueView = activity.valueView;
            if (valueView != null) {
                // Concatenating with a string converts mobileId to text for setText.
                valueView.setText("" + LornevelProtocol.mobileId);
            }
            host.splashCountdown.cancel();
        }
    }
}
