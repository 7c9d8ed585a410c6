// Stand-in for a renamed internal of Huawei's tasks (HMS tasks): the executor that runs task listeners on the main thread.
package app.location;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
