// Stand-in for a renamed AndroidX precondition helper: only the members this app's folded library code calls.
package checks;

public final class Requirements {
    private Requirements() {
    }

    public static <T> T requireNonNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
