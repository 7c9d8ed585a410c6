// Stand-in for a renamed Google Play services API client: only the members this app's folded library code calls.
package client;

public interface ApiClient {
    int getMinApkVersion();
}
