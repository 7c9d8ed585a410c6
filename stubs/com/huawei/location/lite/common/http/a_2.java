// Stand-in for a renamed internal of Huawei's location SDK (HTTP client holder): only the members this app's folded library code calls.
package com.huawei.location.lite.common.http;

import java.util.ArrayList;

import httpclient.HttpClientImpl;
import pool.SharedConnectionPool;

public class a_2 {
    public static SharedConnectionPool d = new SharedConnectionPool();
    public ArrayList a;
    public HttpClientImpl c;
}
