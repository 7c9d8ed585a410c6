// Stand-in for a renamed Google Play services task continuation: only the members this app's folded library code calls.
package tasks;

public interface TaskContinuation {
    Object redirectMessengerTask(GoogleTask task);
}
