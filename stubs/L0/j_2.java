// Stand-in for Google Play services' task executors (TaskExecutors) under its obfuscated name: a is the main-thread executor.
package L0;

public final class j_2 {
    public static final y0.a_2 a = new y0.a_2();
}
