/*
 * Runnable that sets the icons of the three appointment mode buttons from the screen's
 * displayMode.
 */
package app.tasks;

import android.widget.Button;

import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.missions.Prdv_View;

/**
 * Posted by Prdv_View.refreshDisplay once the fields are filled: shows which appointment mode is
 * selected, the mode's button with agenda_pres and the other two with agenda_abs, as
 * PrdvClickListener does when a mode is picked.
 */
public final class PrdvRefreshRunnable implements Runnable {
    public final int kind;
    public final Prdv_View view;

    public PrdvRefreshRunnable(int kind, Prdv_View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        // It is posted to run later, so a screen closed in the meantime is skipped.
        if (view.isFinishing()) {
            return;
        }
        // Modes 0, 1 and 2 go with these three buttons, in this order.
        final int[] buttons = {R.id.state_0, R.id.state_25, R.id.state_50};
        // Example: displayMode 1 puts agenda_pres on state_25 and agenda_abs on state_0 and
        // state_50. A displayMode outside 0 to 2 leaves all three absent.
        for (int mode = 0; mode < buttons.length; mode++) {
            final Button button = (Button) view.findViewById(buttons[mode]);
            // A layout without one of these buttons just skips it.
            if (button != null) {
                button.setCompoundDrawablesWithIntrinsicBounds(0,
                        mode == view.displayMode ? R.drawable.agenda_pres : R.drawable.agenda_abs, 0, 0);
            }
        }
    }
}
