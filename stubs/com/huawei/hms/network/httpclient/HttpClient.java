// Stand-in for Huawei's NetworkKit HTTP client: only the members this app's folded library code calls.
package com.huawei.hms.network.httpclient;

/**
 * The builder only stores these values in this stub, and nothing here uses them, while
 * NetworkKit's client applies the timeouts and retry count to its calls.
 */
public class HttpClient {
    public int connectTimeout;
    public int callTimeout;
    public int retryTimes;

    public static class Builder {
        private final HttpClient client = new HttpClient();

        public Builder connectTimeout(int timeout) {
            client.connectTimeout = timeout;
            return this;
        }

        public Builder callTimeout(int timeout) {
            client.callTimeout = timeout;
            return this;
        }

        public Builder retryTimeOnConnectionFailure(int times) {
            client.retryTimes = times;
            return this;
        }

        public HttpClient build() {
            return client;
        }
    }
}
