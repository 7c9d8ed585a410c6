// Stand-in for a renamed internal of Huawei's location SDK (shaded HTTP client; no transport is rebuilt, so every request fails): only the members this app's folded library code calls.
package httpclient;

import http.RequestBuilder;
import net.OnFailureException;

public class HttpClientImpl {
    public final ClientBuilder builder;

    public HttpClientImpl(ClientBuilder builder) {
        this.builder = builder;
    }

    // Would give the reply body; with no transport the request fails as an unreachable server does.
    public String execute(RequestBuilder request) {
        throw new OnFailureException(-1, "no HTTP transport for " + request.path);
    }
}
