// Stand-in for Huawei's NetworkKit REST client: only the members this app's folded library code calls; it makes no service.
package com.huawei.hms.network.restclient;

import com.huawei.hms.network.httpclient.HttpClient;

public class RestClient {
    public HttpClient httpClient;

    /** There is no REST service behind this stand-in: no service object is made. */
    public <T> T create(Class<T> service) {
        // NetworkKit's RestClient builds a proxy for the interface here.
        return null;
    }

    public static class Builder {
        private final RestClient client = new RestClient();

        public Builder httpClient(HttpClient httpClient) {
            client.httpClient = httpClient;
            return this;
        }

        public RestClient build() {
            return client;
        }
    }
}
