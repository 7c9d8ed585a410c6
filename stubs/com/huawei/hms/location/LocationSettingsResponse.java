// Stand-in for Huawei's LocationSettingsResponse (HMS location): the success value of a settings check.
package com.huawei.hms.location;

public final class LocationSettingsResponse {
    private final LocationSettingsStates states;

    public LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
