/*
 * Read-only, random-access list base whose query, equality and hashing methods rely only on size()
 * and get(i), which subclasses supply. Every mutator shown throws UnsupportedOperationException.
 * Iteration goes through listIterator(int), which hands out the one shared EMPTY_ITERATOR for an
 * empty list and a new RegularListIterator otherwise. subList returns this, the shared empty list,
 * or an ImmutableSubList view.
 */
package app.collect;

import app.util.Preconditions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {

    /**
     * One iterator reused by every empty list, so empty lists allocate no iterator.
     */
    public static final RegularListIterator EMPTY_ITERATOR = new RegularListIterator(RegularImmutableList.EMPTY, 0);

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public int copyInto(Object[] objArr) {
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[i] = get(i);
        }
        return size;
    }

    @Override
    public final boolean equals(Object obj) {
        int size;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        if (size() != list.size()) {
            return false;
        }
        // Sizes are already known to be equal, so one index loop covers both lists. Elements match
        // when they are the same reference or when this side's element equals the other's.
        if (list instanceof RandomAccess) {
            int i = 0;

            for (size = size(); i < size; ++i) {
                Object obj1 = this.get(i);
                Object obj2 = list.get(i);
                if (obj1 != obj2 && (obj1 == null || !obj1.equals(obj2))) {
                    return false;
                }
            }

            return true;
        }
        // Otherwise both iterators are walked in step; the loop continues while elements match,
        // and the result is true only when both run out together.
        ImmutableListIterator thisIterator = this.listIterator(0);
        Iterator otherIterator = list.iterator();

        Object thisElement;
        Object otherElement;
        do {
            if (!thisIterator.hasNext()) {
                return !otherIterator.hasNext();
            }
            if (!otherIterator.hasNext()) {
                return false;
            }
            thisElement = thisIterator.next();
            otherElement = otherIterator.next();
        }
        while (thisElement == otherElement || (thisElement != null && thisElement.equals(otherElement)));
        return false;
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        // Example: with size 5, subList(1,3) gives length 2 and a view starting at 1, subList(0,5)
        // returns this, and subList(2,2) returns the shared empty list.
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new ImmutableSubList(this, fromIndex, length);
    }

    @Override
    public final RegularListIterator listIterator(int i) {
        int size = size();
        // An index equal to size is allowed and yields an iterator positioned after the last
        // element.
        if (i < 0 || i > size) {
            throw new IndexOutOfBoundsException(Preconditions.badPositionIndex(i, size, "index"));
        } else if (isEmpty()) {
            return EMPTY_ITERATOR;
        } else {
            return new RegularListIterator(this, i);
        }
    }

    @Override
    public final int hashCode() {
        int size = size();
        // Uses the List hash formula: starting at 1, each element folds in as hash*31 + element
        // hash. For example, [a, b] gives (31 + a.hashCode())*31 + b.hashCode(), which matches
        // other List types holding the same elements.
        int hash = 1;

        for (int i = 0; i < size; ++i) {
            hash = hash * 31 + this.get(i).hashCode();
        }

        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        // A null query returns -1 without scanning, because matching calls obj.equals on each
        // element.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the end, so the highest matching index is returned.
        for (int i = size() - 1; i >= 0; i--) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }
}
