// Stand-in for a renamed configuration provider of Huawei's credential SDK: only the members this app's folded library code calls.
package app.collect;

public interface ConfigProvider {
    Object provide();
}
