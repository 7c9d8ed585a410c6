// Stand-in for a renamed internal of Huawei's location SDK (error code texts): only the members this app's folded library code calls.
package errors;

public final class ErrorCode {
    private ErrorCode() {
    }

    /** Text for an error code; this stand-in has no table, so it names the code. */
    public static String describe(int code) {
        return "error " + code;
    }
}
