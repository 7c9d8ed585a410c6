// Stand-in for a renamed AndroidX concurrent-futures internal (a settable future): only the members this app's folded library code calls.
package concurrent;

public class ResultFuture {
    public volatile Object value;
}
