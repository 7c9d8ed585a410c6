// Stand-in for a renamed library provider interface: only the members this app's folded library code calls.
package inject;

public interface ValueProvider {
    Object get();
}
