// Stand-in for Google Play services' API client (GoogleApi) under its obfuscated name: c runs a call and returns its task.
package s0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import L0.n_2;
import t0.o_2;

public class f_2 {
    public final Context context;

    public f_2(Context context) {
        this.context = context;
    }

    /** Runs the call on the main thread, as the service answers, and returns the task it completes. */
    public n_2 c(int method, final o_2 call) {
        final n_2 task = new n_2();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                call.d.check(context, task);
            }
        });
        return task;
    }
}
