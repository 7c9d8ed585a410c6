// Stand-in for a renamed library runnable that dispatches by kind: only the members this app's folded library code calls.
package common;

public class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
