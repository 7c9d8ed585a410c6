// Stand-in for a renamed Kotlin-runtime type check folded into AndroidX: only the members this app's folded library code calls.
package casts;

public final class TypeChecks {
    private TypeChecks() {
    }

    public static Object requireType(Object value) {
        return value;
    }
}
