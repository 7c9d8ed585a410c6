// Stand-in for a renamed internal of Huawei's location SDK (shaded HTTP connection pool): only the members this app's folded library code calls.
package pool;

public class SharedConnectionPool {
}
