// Stand-in for a renamed library precondition helper: only the members this app's folded library code calls.
package helpers;

public final class PendingIntentHelper {
    private PendingIntentHelper() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
