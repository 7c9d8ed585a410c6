// Stand-in for a renamed Play services tasks internal (the source that completes a task): only the members this app's folded library code calls.
package tasks;

public class CompletionSource {
    public Object future;
    public volatile Exception exception;

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
