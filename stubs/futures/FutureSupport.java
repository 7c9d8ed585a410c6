// Stand-in for a renamed AndroidX concurrent-futures internal (value swap and completion of a ResultFuture): only the members this app's folded library code calls.
package futures;

import concurrent.ResultFuture;

public final class FutureSupport {
    public static final Object NULL_VALUE = new Object();
    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();

    public static void complete(ResultFuture future) {
        synchronized (future) {
            // Only threads waiting on the future's monitor are woken, whereas AndroidX's
            // AbstractResolvableFuture completion also runs its listeners.
            future.notifyAll();
        }
    }

    public static final class AtomicHelper {
        public boolean compareAndSetValue(ResultFuture future, Object expect, Object update) {
            synchronized (future) {
                if (future.value != expect) {
                    return false;
                }
                future.value = update;
                return true;
            }
        }
    }
}
