// Stand-in for Google Play services' API options (Api.ApiOptions.NO_OPTIONS) under its obfuscated name.
package s0;

public final class b_2 {
    public static final b_2 a = new b_2();
}
