// Stand-in for a renamed internal of Huawei's location SDK (GRS route lookup): the route service is not rebuilt, so no host or URL is known.
package grs;

public final class GrsUtil {
    private GrsUtil() {
    }

    /** Host serving the named service, or null when none is known. */
    public static String getHost(String serviceName) {
        return null;
    }

    /** URL of a route key for the given country, or null when none is known. */
    public static String getUrl(String countryCode, String serviceName, String key) {
        return null;
    }
}
