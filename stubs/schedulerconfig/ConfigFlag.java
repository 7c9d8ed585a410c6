// Stand-in for a renamed internal of Google's datatransport scheduler (scheduling flag): only the members this app's folded library code calls.
package schedulerconfig;

public enum ConfigFlag {
    DEVICE_IDLE
}
