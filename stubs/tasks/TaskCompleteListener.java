// Stand-in for a renamed Google Play services task callback: only the members this app's folded library code calls.
package tasks;

public interface TaskCompleteListener {
    void removeTask(GoogleTask task);
}
