// Stand-in for a renamed object pool of an AndroidX layout solver: only the members this app's folded library code calls.
package pool;

import java.util.ArrayDeque;

public class ObjectPool {
    public final int capacity;
    public final ArrayDeque<Object> items;

    public ObjectPool(int capacity, int kind) {
        this.capacity = capacity;
        this.items = new ArrayDeque<>(capacity);
    }
}
