// Stand-in for a renamed Guava-style internal (a read-only view of part of an ImmutableList): only the members this app's folded library code calls.
package app.collect;

import app.util.Preconditions;

public final class ImmutableSubList extends ImmutableList {
    public final ImmutableList parent;
    public final int offset;
    public final int length;

    public ImmutableSubList(ImmutableList parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public Object get(int i) {
        Preconditions.checkElementIndex(i, length);
        return parent.get(offset + i);
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public boolean isPartialView() {
        return true;
    }
}
