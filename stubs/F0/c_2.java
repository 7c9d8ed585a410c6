// Stand-in for Google Play services' location API key (LocationServices.API) under its obfuscated name.
package F0;

public final class c_2 {
    public static final c_2 i = new c_2();
}
