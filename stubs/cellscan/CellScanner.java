// Stand-in for a renamed internal of Huawei's location SDK (cell scanner): only the members this app's folded library code calls.
package cellscan;

public class CellScanner {
    /** Starts a cell scan reporting to callback; this stand-in has no radio to scan, so none is reported. */
    public void requestScan(Object callback) {
    }
}
