package app.location.gps;

import tracking.GpsController;

/**
 * Holds one controller reference, fixed at construction.
 */
public final class GpsControllerRef {
    public final GpsController controller;

    public GpsControllerRef(GpsController gpsController) {
        this.controller = gpsController;
    }
}
