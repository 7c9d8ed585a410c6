// Stand-in for a renamed internal of Huawei's location SDK (cell scan callback; kind picks the receiver): only the members this app's folded library code calls.
package cellscan;

public class CellScanCallback {
    public final int kind;
    public final Object target;

    public CellScanCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
