// Stand-in for Google Play services' availability constants under their obfuscated name: a is the services version, 0 as no Play services are installed here.
package H0;

public final class b_2 {
    public static int a;
}
