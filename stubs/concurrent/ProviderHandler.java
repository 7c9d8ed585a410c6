// Stand-in for a renamed Firebase components internal (a deferred provider's handler): used only as a type by the folded library code.
package concurrent;

public interface ProviderHandler {
}
