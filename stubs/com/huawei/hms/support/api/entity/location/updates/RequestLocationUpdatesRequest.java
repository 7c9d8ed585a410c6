// Stand-in for Huawei's location SDK request entity (location updates): only the members this app's folded library code calls.
package com.huawei.hms.support.api.entity.location.updates;

import com.huawei.hms.location.LocationRequest;

public class RequestLocationUpdatesRequest {
    /**
     * Nothing sets these fields, so both getters always return null.
     */
    private LocationRequest locationRequest;
    private String uuid;

    public LocationRequest getLocationRequest() {
        return locationRequest;
    }

    public String getUuid() {
        return uuid;
    }
}
