// Stand-in for a renamed internal of Google's datatransport scheduler (scheduler settings): only the members this app's folded library code calls.
package schedulerconfig;

import java.util.Map;

import time.TimeSource;

public class SchedulerSettings {
    public final TimeSource clock;
    public final Map values;

    public SchedulerSettings(TimeSource clock, Map values) {
        this.clock = clock;
        this.values = values;
    }
}
