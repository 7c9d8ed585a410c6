// Stand-in for a renamed library internal (a one-shot result callback): only the members this app's folded library code calls.
package app.callbacks;

public interface ResultListener {
    void onResult(Object result);
}
