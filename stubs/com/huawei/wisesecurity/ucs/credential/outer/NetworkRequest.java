// Stand-in for Huawei UCS credential's network request: only the members this app's folded library code calls.
package com.huawei.wisesecurity.ucs.credential.outer;

import java.util.Map;

public class NetworkRequest {
    public String url;
    public Map<String, String> headers;
    public String body;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
