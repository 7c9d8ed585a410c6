/*
 * Click handler shared by the buttons of Simultanes, told apart by kind; only kind 3 acts, by
 * finishing the activity.
 */
package ui;

import android.view.View;

import com.lornevel.lanlelia.activity.Simultanes;

/**
 * Buttons of Simultanes. Kind 3 is the bordereau button, which names the selected mission: it
 * goes back to that mission's screen, from which Simultanes was opened.
 */
public final class ConfirmListener implements View.OnClickListener {
    public final int kind;
    public final Simultanes activity;

    public ConfirmListener(int kind, Simultanes activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 3:
                activity.finish();
                break;
            // Kinds other than 3 have no effect.
            default:
                break;
        }
    }
}
