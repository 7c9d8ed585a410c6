// Stand-in for a renamed internal of Google's datatransport scheduler (per-priority scheduling value): only the members this app's folded library code calls.
package schedulerconfig;

import java.util.Set;

public class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
