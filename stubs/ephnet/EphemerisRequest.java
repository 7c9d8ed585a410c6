// Stand-in for a renamed internal of Huawei's location SDK (online ephemeris request body, written to JSON by Gson): only the members this app's folded library code calls.
package ephnet;

public class EphemerisRequest {
}
