// Stand-in for Huawei's location SDK response entity (location updates): only the members this app's folded library code calls.
package com.huawei.hms.support.api.entity.location.updates;

public class RequestLocationUpdatesResponse {
}
