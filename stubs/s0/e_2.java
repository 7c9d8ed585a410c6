// Stand-in for Google Play services' API client settings (GoogleApi.Settings.DEFAULT_SETTINGS) under its obfuscated name.
package s0;

public final class e_2 {
    public static final e_2 b = new e_2();
}
