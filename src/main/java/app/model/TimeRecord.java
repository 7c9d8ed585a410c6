/*
 * Plain record of text labels, two dates, counters, a timestamp and a priority. The constructor
 * resets both dates to the epoch, so they are never null after construction.
 */
package app.model;

import java.util.Date;

public final class TimeRecord {
    public Date lastUpdated = null;
    public String label = "";
    public String note = "";
    public Date createdAt = null;
    public int count = 0;
    public int retries = 0;
    public long timestamp = 0;
    public short priority;
    public String title = "";
    public int index;
    // The message type a received message gives (field 5 of a 156).
    public String type = "";

    /**
     * priority and timestamp are not touched here and keep their Java default of 0.
     */
    public TimeRecord() {
        lastUpdated = new Date(0L);
        label = "";
        note = "";
        createdAt = new Date(0L);
        count = 0;
        retries = 0;
        index = 0;
        label = "";
    }
}
