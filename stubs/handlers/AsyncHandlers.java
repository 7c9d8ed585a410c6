// Stand-in for a renamed AndroidX core internal (asynchronous Handler factory): only the members this app's folded library code calls.
package handlers;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlers {
    public static Handler create(Looper looper) {
        // Called on every API level, whereas AndroidX's HandlerCompat.createAsync calls it only
        // from API 28.
        return Handler.createAsync(looper);
    }
}
