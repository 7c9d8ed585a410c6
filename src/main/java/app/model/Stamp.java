/*
 * Holds a string value with an issue date defaulting to the epoch and an expiresAt long starting
 * at 0.
 */
package app.model;

import java.util.Date;

public final class Stamp {

    public Date issuedAt = null;
    public String value = "";
    public long expiresAt = 0;

    public Stamp() {
        issuedAt = new Date(0L);
        value = "";
    }
}
