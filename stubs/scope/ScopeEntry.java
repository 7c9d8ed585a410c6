// Stand-in for a renamed library scope entry: used only as a type by this app's folded library code.
package scope;

public interface ScopeEntry {
}
