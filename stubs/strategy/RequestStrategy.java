// Stand-in for a renamed internal of Huawei's location SDK (HTTP request strategy type): only the members this app's folded library code calls.
package strategy;

public interface RequestStrategy {
}
