/*
 * Declares the CLIENT_TELEMETRY feature at version 1, and a one-element array holding it.
 */
package app.ipc;

import com.google.android.gms.common.Feature;

public abstract class Features {
    public static final Feature clientTelemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);


    public static final Feature[] featureList = new Feature[] {
            clientTelemetryFeature
    };

}
