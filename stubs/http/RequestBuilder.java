// Stand-in for a renamed internal of Huawei's location SDK (HTTP request builder): only the members this app's folded library code calls.
package http;

import app.location.LocationWorker;

public class RequestBuilder {
    public final String path;
    public String host;
    /** Header builder (LocationWorker kind 22). */
    public LocationWorker headers;
    public byte[] body;
    public String contentType;

    public RequestBuilder(String path) {
        this.path = path;
    }

    /** The builder itself serves as the request handed to LocationWorker.execute. */
    public RequestBuilder build() {
        return this;
    }
}
