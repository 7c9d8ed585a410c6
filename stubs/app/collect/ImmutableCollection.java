// Stand-in for a renamed Guava-style internal (base of the read-only collections): only the members this app's folded library code calls.
package app.collect;

import java.util.AbstractCollection;

public abstract class ImmutableCollection extends AbstractCollection {
    public abstract int copyInto(Object[] objArr);

    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isPartialView();
}
