// Stand-in for a renamed internal of Huawei's location SDK (ephemeris file store): the positioning engine that reads the file is not rebuilt, so nothing is written.
package ephstore;

public final class EphemerisStore {
    private EphemerisStore() {
    }

    public static void save(String data) {
    }
}
