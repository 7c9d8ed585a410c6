// Stand-in for Huawei's LocationCallback (HMS location): receives the fused provider's locations.
package com.huawei.hms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
