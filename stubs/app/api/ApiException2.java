// Stand-in for a renamed exception of Huawei's credential SDK (also imported as api.ApiException2 and exceptions.ApiException2): only the members this app's folded library code calls.
package app.api;

public class ApiException2 extends Exception {
    public final long code;

    public ApiException2(long code, String message) {
        super(message);
        this.code = code;
    }
}
