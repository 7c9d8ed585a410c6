// Stand-in for a renamed AGConnect interface (JSON config reader): only the members this app's folded library code calls.
package config;

public interface ConfigReader {
    String readJsonPath(String path, String defaultValue);
}
