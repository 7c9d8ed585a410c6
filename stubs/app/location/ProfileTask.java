// Stand-in for a renamed AndroidX profileinstaller internal (the delayed profile write): there are no ART profiles to install here.
package app.location;

import android.content.Context;

public class ProfileTask implements Runnable {
    public ProfileTask(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
