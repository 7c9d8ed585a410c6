// Stand-in for a renamed AndroidX/Firebase internal (an executor that runs its tasks one at a time): only the members this app's folded library code calls.
package app.location;

public class SequentialExecutor {
    public void runNext() {
    }
}
