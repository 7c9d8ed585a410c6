// Stand-in for Google Play services' task (Task) under its obfuscated name: c adds a success listener, b a failure listener, each run on its executor once the task completes.
package L0;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class n_2 {
    private final Object lock = new Object();
    private final ArrayList<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public n_2 c(final Executor executor, final f_2 listener) {
        return whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                }
            }
        });
    }

    public n_2 b(final Executor executor, final e_2 listener) {
        return whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(exception);
                        }
                    });
                }
            }
        });
    }

    /** Completes the task with a result. Only the first completion counts. */
    public void setResult(Object value) {
        complete(value, null);
    }

    /** Completes the task with an exception. Only the first completion counts. */
    public void setException(Exception failure) {
        complete(null, failure);
    }

    private n_2 whenComplete(Runnable delivery) {
        synchronized (lock) {
            if (!complete) {
                waiting.add(delivery);
                return this;
            }
        }
        delivery.run();
        return this;
    }

    private void complete(Object value, Exception failure) {
        ArrayList<Runnable> ready;
        synchronized (lock) {
            // A second completion is dropped silently here, whereas Play services' own task throws
            // when it is completed again.
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            exception = failure;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable delivery : ready) {
            delivery.run();
        }
    }
}
