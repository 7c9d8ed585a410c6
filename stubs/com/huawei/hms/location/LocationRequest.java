// Stand-in for Huawei's LocationRequest (HMS location): priority, intervals and limits of a location request.
package com.huawei.hms.location;

public class LocationRequest {
    private int priority = 102;
    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    /**
     * Nothing in this stub changes these three, so their getters always give these defaults; HMS
     * has setters for them.
     */
    private float smallestDisplacement = 0f;
    private long expirationTime = Long.MAX_VALUE;
    private int numUpdates = Integer.MAX_VALUE;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return interval;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public int getNumUpdates() {
        return numUpdates;
    }

    @Override
    public String toString() {
        return "LocationRequest[priority=" + priority + ", interval=" + interval + ", fastestInterval="
                + fastestInterval + ", smallestDisplacement=" + smallestDisplacement + ", expirationTime="
                + expirationTime + ", numUpdates=" + numUpdates + "]";
    }
}
