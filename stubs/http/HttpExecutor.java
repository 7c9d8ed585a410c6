// Stand-in for a renamed internal of Huawei's location SDK (HTTP executor type): only the members this app's folded library code calls.
package http;

public interface HttpExecutor {
}
