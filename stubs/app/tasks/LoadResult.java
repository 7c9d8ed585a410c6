// Stand-in for a renamed internal of Huawei's UCS credential SDK (the outcome of a credential load): only the members this app's folded library code calls.
package app.tasks;

public class LoadResult {
    public final int code;

    public LoadResult(int code) {
        this.code = code;
    }
}
