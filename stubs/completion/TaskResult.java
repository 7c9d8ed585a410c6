// Stand-in for a renamed Firebase/Play services internal (a task's completion handle): only the members this app's folded library code calls.
package completion;

import tasks.CompletionSource;

public class TaskResult {
    public final CompletionSource task = new CompletionSource();
    public Object result;

    public void setResult(Object result) {
        this.result = result;
    }
}
