// Stand-in for a renamed location record of Huawei's location SDK (not the app's app.model.Metrics): only the members this app's folded library code calls.
package app.util;

import java.util.Date;

public class Metrics {
    public int mode;
    public Date date;
    public int latitudeFlag;
    public double latitude;
    public int longitudeFlag;
    public double longitude;
    public double bearing;
    public int quality;
    public int count;
}
