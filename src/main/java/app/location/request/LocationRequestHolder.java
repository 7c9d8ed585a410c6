/*
 * Wraps a Huawei location-updates request together with a listener slot, and reads the priority of
 * its inner LocationRequest either as a number or as a provider name.
 */
package app.location.request;

import H1.g_2;

import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;

public final class LocationRequestHolder {
    public g_2 listener;
    public final RequestLocationUpdatesRequest request;

    public LocationRequestHolder(RequestLocationUpdatesRequest request) {
        this.request = request;
    }

    /**
     * Returns -1 when the request carries no LocationRequest.
     */
    public final int getPriority() {
        LocationRequest locationRequest = request.getLocationRequest();
        if (locationRequest == null) {
            return -1;
        }
        return locationRequest.getPriority();
    }

    // Maps the request priority to a location provider name
    public final String getProviderName() {
        String str;
        LocationRequest locationRequest = request.getLocationRequest();
        String str2 = "";
        if (locationRequest == null) {
            return str2;
        }
        // Priorities 100 and 400 give fused, 200 gives gps, 102, 104 and 300 give network, and 105
        // gives passive; any other value, or a missing LocationRequest, gives an empty string.
        int priority = locationRequest.getPriority();
        if (priority != 100) {
            if (priority == 102) {
                str = "network";
            } else if (priority != 200) {
                if (priority == 300) {
                    str = "network";
                } else if (priority == 400) {
                    str = "fused";
                } else if (priority == 104) {
                    str = "network";
                } else if (priority != 105) {
                    // For example, priority 101 falls through every check and ends here with the
                    // empty string.
                    return str2;
                } else {
                    str = "passive";
                }
            } else {
                str = "gps";
            }
            return str;
        }
        return "fused";
    }
}
