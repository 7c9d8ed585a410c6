// Stand-in for a renamed internal of Huawei's location SDK (shaded HTTP client builder): only the members this app's folded library code calls.
package httpclient;

import java.util.List;

import pool.SharedConnectionPool;

public class ClientBuilder {
    public SharedConnectionPool connectionPool;
    public boolean retryOnConnectionFailure = true;
    public List<ProtocolVersion> protocols;
    public int readTimeout;
    public int writeTimeout;
    public int connectTimeout;
}
