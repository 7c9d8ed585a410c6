// Stand-in for a renamed Google Play services task: only the members this app's folded library code calls.
package tasks;

import java.util.concurrent.Executor;

public class GoogleTask {
    public boolean complete;
    public Object result;
    public Exception exception;

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Object getResult() {
        return result;
    }

    /** No continuation runs in this stand-in: the task itself is handed back. */
    public GoogleTask continueWithTask(Executor executor, Object continuation) {
        return this;
    }

    /** No listener is called in this stand-in: the task itself is handed back. */
    public GoogleTask addCompletionListener(Executor executor, CompletionListener listener) {
        return this;
    }
}
