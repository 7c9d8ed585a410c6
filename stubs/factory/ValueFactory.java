// Stand-in for a renamed Firebase/datatransport factory interface: only the members this app's folded library code calls.
package factory;

public interface ValueFactory {
    Object get();
}
