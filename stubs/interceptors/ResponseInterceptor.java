// Stand-in for a renamed internal of Huawei's location SDK (HTTP response interceptor): only the members this app's folded library code calls.
package interceptors;

public class ResponseInterceptor {
    public int mode;
}
