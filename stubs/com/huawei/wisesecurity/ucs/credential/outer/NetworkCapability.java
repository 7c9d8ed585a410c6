// Stand-in for Huawei UCS credential's network interface: only the members this app's folded library code implements.
package com.huawei.wisesecurity.ucs.credential.outer;

public interface NetworkCapability {
    NetworkResponse get(NetworkRequest request);

    NetworkResponse post(NetworkRequest request);

    void initConfig(int timeout, int retryTimes);
}
