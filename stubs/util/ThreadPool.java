// Stand-in for a renamed internal of Huawei's location SDK (shared background executor): only the members this app's folded library code calls.
package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {
    public static final ThreadPool instance = new ThreadPool();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
