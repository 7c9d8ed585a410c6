// Stand-in for a renamed Guava-style internal (read-only iterator over an ImmutableList): only the members this app's folded library code calls.
package app.collect;

import java.util.NoSuchElementException;

public final class RegularListIterator extends ImmutableListIterator {
    public final ImmutableList list;
    public int position;

    public RegularListIterator(ImmutableList list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        return position - 1;
    }
}
