// Stand-in for a renamed Google Play services task, as handed to a CompletionListener: used only as a type by this app's folded library code.
package tasks;

public class TaskResult {
}
