/*
 * Holds one timestamped three-axis sample and supports cloning and a readable text form.
 */
package app.sensor;

import app.logging.LogUtil;

public final class SensorRecord implements Cloneable {
    public float x = 0.0f;
    public float y = 0.0f;
    public float z = 0.0f;
    public long timestamp;

    @Override // java.lang.Object
    public final Object clone() {
        SensorRecord sensorRecord = new SensorRecord();
        try {
            if (super.clone() instanceof SensorRecord) {
                sensorRecord = (SensorRecord) super.clone();
            }
        } catch (CloneNotSupportedException e) {
            LogUtil.error("SensorRecord", "Clone Not Supported Exception");
        }
        return sensorRecord;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Produces text such as "time: 1000 x:1.0 y:0.5 z:-9.8".
        StringBuilder sb = new StringBuilder();
        sb.append("time: ");
        sb.append(this.timestamp);
        sb.append(" x:");
        sb.append(this.x);
        sb.append(" y:");
        sb.append(this.y);
        sb.append(" z:");
        sb.append(this.z);
        return sb.toString();
    }
}
