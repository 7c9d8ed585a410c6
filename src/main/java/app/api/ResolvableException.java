/*
 * Exception carrying a Google status code and the PendingIntent that starts the user-facing
 * resolution. The message is built as "code: text".
 */
package app.api;

import android.app.PendingIntent;

/**
 * Google's failed call that the user can resolve: status.resolution starts the fix, whose result
 * comes back to the activity that starts it.
 */
public class ResolvableException extends Exception {
    public final Status status;

    public ResolvableException(int statusCode, String message, PendingIntent resolution) {
        // For example, code 6 with message "Resolution required" gives "6: Resolution required".
        super(statusCode + ": " + message);
        this.status = new Status(statusCode, resolution);
    }

    /**
     * Status pairs the code with the resolution, so a caller can start the resolution without
     * parsing the message.
     */
    public static final class Status {
        public final int statusCode;
        public final PendingIntent resolution;

        public Status(int statusCode, PendingIntent resolution) {
            this.statusCode = statusCode;
            this.resolution = resolution;
        }
    }
}
