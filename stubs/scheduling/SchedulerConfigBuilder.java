// Stand-in for a renamed internal of Google's datatransport scheduler (scheduler settings builder): only the members this app's folded library code calls.
package scheduling;

import java.util.HashMap;
import java.util.Map;

import time.TimeSource;

public class SchedulerConfigBuilder {
    public Map configValues = new HashMap();
    public TimeSource clock;

    public SchedulerConfigBuilder(int kind) {
    }
}
