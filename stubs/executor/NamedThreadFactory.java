// Stand-in for a renamed thread factory of Huawei's location SDK: only the members this app's folded library code calls.
package executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count;

    public NamedThreadFactory(String name, int first) {
        this.name = name;
        this.count = new AtomicInteger(first);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.getAndIncrement());
    }
}
