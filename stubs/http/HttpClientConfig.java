// Stand-in for a renamed internal of Huawei's location SDK (HTTP client options): only the members this app's folded library code calls.
package http;

import java.util.ArrayList;

public class HttpClientConfig {
    public boolean openRetry;
    public boolean openEncrypt;
    public boolean openDecrypt;
    public ArrayList interceptors;
}
