// Stand-in for a renamed internal of Huawei's location SDK (HTTP task): only the members this app's folded library code calls.
package com.huawei.location.lite.common.http;

import http.HttpExecutor;
import strategy.RequestStrategy;

public class d_2 {
    public final RequestStrategy strategy;
    public final HttpExecutor executor;

    public d_2(RequestStrategy strategy, HttpExecutor executor) {
        this.strategy = strategy;
        this.executor = executor;
    }
}
