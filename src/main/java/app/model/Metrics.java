/*
 * Serializable bundle of run statistics. Counters and sums start at zero, lastRun at the epoch and
 * lastStatus at -1.
 */
package app.model;

import java.io.Serializable;
import java.util.Date;

public final class Metrics implements Serializable {
    public Date lastRun = new Date(0L);
    public double ratio = 0.0d;
    public int hits = 0;
    public double total = 0.0d;
    public int misses = 0;
    public float weight = 0;
    public int successCount = 0;
    public int failureCount = 0;
    public int lastStatus = -1;

    /**
     * Reassigns the same values the field initializers already set.
     */
    public Metrics() {
        lastRun = new Date(0L);
        ratio = 0.0d;
        total = 0.0d;
        hits = 0;
        misses = 0;
        weight = 0;
        successCount = 0;
        failureCount = 0;
        lastStatus = -1;
    }
}
