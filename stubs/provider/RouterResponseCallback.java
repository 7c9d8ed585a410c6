// Stand-in for a renamed internal of Huawei's location SDK (router response callback): only the members this app's folded library code calls.
package provider;

import com.huawei.location.router.RouterResponse;

public interface RouterResponseCallback {
    void onRouterResponse(RouterResponse response);
}
