// Stand-in for a renamed internal of Huawei's location SDK (HTTP error reply): only the members this app's folded library code calls.
package net;

public class OnErrorException extends RuntimeException {
    public final int code;
    public final String msg;

    public OnErrorException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
