// Stand-in for a renamed internal of Huawei's location SDK (NLP request with its listener): only the members this app's folded library code calls.
package request;

import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;

import provider.NativeLocationListener;

public class LocationRequestInfo {
    public RequestLocationUpdatesRequest request;
    public NativeLocationListener listener;
}
