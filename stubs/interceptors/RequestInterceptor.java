// Stand-in for a renamed internal of Huawei's location SDK (HTTP request interceptor): only the members this app's folded library code calls.
package interceptors;

public class RequestInterceptor {
    public final int mode;

    public RequestInterceptor() {
        this(1);
    }

    public RequestInterceptor(int mode) {
        this.mode = mode;
    }
}
