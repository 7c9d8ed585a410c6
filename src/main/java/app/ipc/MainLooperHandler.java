/*
 * A Handler bound to the given looper, with or without a Handler.Callback. The int argument picks
 * a switch branch, but every branch makes the same Looper.getMainLooper() call.
 */
package app.ipc;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler extends Handler {

    public MainLooperHandler(Looper looper, Handler.Callback callback, int i) {
        super(looper, callback);
        // Each case discards the main looper it gets, so i has no effect on which looper or
        // callback the handler uses.
        switch (i) {
            case 1:
                Looper.getMainLooper();
                break;
            case 2:
                Looper.getMainLooper();
                break;
            default:
                Looper.getMainLooper();
                break;

        }
    }

    public MainLooperHandler(Looper looper, int i) {
        super(looper);
        // Same as the other constructor: cases 1, 2, 3 and default are identical, so any i gives
        // the same handler.
        switch (i) {
            case 1:
                Looper.getMainLooper();
                break;
            case 2:
                Looper.getMainLooper();
                break;
            case 3:

                Looper.getMainLooper();
                break;
            default:
                Looper.getMainLooper();
                break;

        }
    }
}
