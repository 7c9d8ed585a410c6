// Stand-in for a renamed internal of Google's datatransport scheduler (per-priority value builder): only the members this app's folded library code calls.
package values;

import java.util.Set;

import schedulerconfig.ConfigValue;

public class ConfigValueBuilder {
    public Set flags;
    public Long delta;
    public Long maxAllowedDelay;

    public ConfigValueBuilder(int kind) {
    }

    public ConfigValue build() {
        if (delta == null || maxAllowedDelay == null || flags == null) {
            throw new IllegalStateException("Missing required properties: delta, maxAllowedDelay and flags");
        }
        return new ConfigValue(delta, maxAllowedDelay, flags);
    }
}
