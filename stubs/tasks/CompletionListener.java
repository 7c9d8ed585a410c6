// Stand-in for a renamed Google Play services task listener (called once a task completes): only the members this app's folded library code calls.
package tasks;

public interface CompletionListener {
    void signalDone(TaskResult result);
}
