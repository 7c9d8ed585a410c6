/*
 * Base for read-only list iterators: add and set throw UnsupportedOperationException, and remove
 * throws it through unsupported().
 */
package app.collect;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class ImmutableListIterator implements ListIterator, Iterator {

    public final void unsupported() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final void remove() {
        unsupported();
        // Never reached, because unsupported() always throws first.
        throw null;
    }

    @Override // java.util.ListIterator
    public final void set(Object object) {
        throw new UnsupportedOperationException();
    }
}
