// Stand-in for a renamed internal of Huawei's location SDK (fallback scan adapter): only the members this app's folded library code calls.
package fallback;

public class FallbackAdapter {
    public final int kind;
    public final Object owner;

    public FallbackAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
