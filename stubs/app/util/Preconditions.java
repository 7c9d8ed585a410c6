// Stand-in for a renamed Guava-style internal (index checks): only the members this app's folded library code calls.
package app.util;

public final class Preconditions {
    /**
     * A negative size throws IndexOutOfBoundsException here. Guava's checkElementIndex throws
     * IllegalArgumentException for it.
     */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("[" + start + ", " + end + ") is not within [0, " + size + "]");
        }
    }

    public static String badPositionIndex(int index, int size, String desc) {
        return desc + " (" + index + ") must be in [0, " + size + "]";
    }
}
