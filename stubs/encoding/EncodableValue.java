// Stand-in for a renamed Firebase encoder value type: only the members this app's folded library code calls.
package encoding;

public interface EncodableValue {
}
