// Stand-in for a renamed AndroidX precondition helper (not app.util.Preconditions nor resources.Preconditions): only the members this app's folded library code calls.
package app.checks;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
