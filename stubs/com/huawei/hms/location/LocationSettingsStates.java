// Stand-in for Huawei's LocationSettingsStates (HMS location): which location sources are present and usable.
package com.huawei.hms.location;

public final class LocationSettingsStates {
    private final boolean gpsPresent;
    private final boolean gpsUsable;
    private final boolean networkPresent;
    private final boolean networkUsable;
    private final boolean blePresent;
    private final boolean bleUsable;
    private final boolean hmsPresent;
    private final boolean hmsUsable;

    public LocationSettingsStates(boolean gpsPresent, boolean gpsUsable, boolean networkPresent, boolean networkUsable,
            boolean blePresent, boolean bleUsable, boolean hmsPresent, boolean hmsUsable) {
        this.gpsPresent = gpsPresent;
        this.gpsUsable = gpsUsable;
        this.networkPresent = networkPresent;
        this.networkUsable = networkUsable;
        this.blePresent = blePresent;
        this.bleUsable = bleUsable;
        this.hmsPresent = hmsPresent;
        this.hmsUsable = hmsUsable;
    }

    public boolean isLocationPresent() {
        return gpsPresent || networkPresent;
    }

    public boolean isLocationUsable() {
        return gpsUsable || networkUsable;
    }

    public boolean isGpsPresent() {
        return gpsPresent;
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }

    public boolean isNetworkLocationPresent() {
        return networkPresent;
    }

    public boolean isNetworkLocationUsable() {
        return networkUsable;
    }

    public boolean isBlePresent() {
        return blePresent;
    }

    public boolean isBleUsable() {
        return bleUsable;
    }

    public boolean isHMSLocationPresent() {
        return hmsPresent;
    }

    public boolean isHMSLocationUsable() {
        return hmsUsable;
    }
}
