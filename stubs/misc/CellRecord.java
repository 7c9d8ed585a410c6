// Stand-in for a renamed internal of Huawei's location SDK (cell scan record): only the members this app's folded library code calls.
package misc;

public class CellRecord {
    public final int capacity;

    public CellRecord(int capacity) {
        this.capacity = capacity;
    }
}
