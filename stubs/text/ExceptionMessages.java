// Stand-in for a renamed message helper of Huawei's credential SDK: only the members this app's folded library code calls.
package text;

public final class ExceptionMessages {
    private ExceptionMessages() {
    }

    /** The prefix followed by the exception's message. */
    public static String format(Exception e, StringBuilder prefix) {
        return prefix.append(e.getMessage()).toString();
    }
}
