// Stand-in for a renamed internal of Huawei's location SDK (HTTP request failure): only the members this app's folded library code calls.
package net;

public class OnFailureException extends RuntimeException {
    public final int code;

    public OnFailureException(int code, String message) {
        super(message);
        this.code = code;
    }
}
