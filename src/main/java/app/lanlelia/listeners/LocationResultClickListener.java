/*
 * Button listener that closes the location information screen with a result code and an empty
 * intent: action 0 returns 1, and any other action returns 0.
 */
package app.lanlelia.listeners;

import android.content.Intent;
import android.view.View;

import com.lornevel.lanlelia.activity.LocationInformationActivity;

public final class LocationResultClickListener implements View.OnClickListener {

    public final LocationInformationActivity activity;
    public final int action;

    public LocationResultClickListener(LocationInformationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            activity.setResult(0, new Intent());
        } else {
            activity.setResult(1, new Intent());
        }
        // setResult comes first so that the caller receives the chosen code when the screen
        // finishes.
        activity.finish();
    }
}
