// Stand-in for Huawei's location SDK task call (location updates): only the members this app's folded library code calls.
package com.huawei.location;

import com.huawei.location.router.RouterResponse;

public class RequestUpdatesExTaskCall {
    public void onComplete(RouterResponse response) {
    }

    public void doExecute(RouterResponse response) {
    }
}
