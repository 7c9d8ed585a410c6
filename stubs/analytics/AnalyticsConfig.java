// Stand-in for a renamed internal of Huawei's location SDK (analytics configuration): only the members this app's folded library code calls.
package analytics;

public final class AnalyticsConfig {
    private static final AnalyticsConfig INSTANCE = new AnalyticsConfig();

    public static AnalyticsConfig getInstance() {
        return INSTANCE;
    }

    /** Analytics app id; analytics are not rebuilt, so there is none. */
    public static String getAppId() {
        return "";
    }
}
