// Stand-in for a renamed AndroidX font provider request: only the members this app's folded library code calls.
package app.font;

import java.util.List;

public class FontProviderRequest {
    public final List<List<byte[]>> certificates;
    public final String authority;
    public final String packageName;
    public final String query;

    public FontProviderRequest(List<List<byte[]>> certificates, String authority, String packageName, String query) {
        this.certificates = certificates;
        this.authority = authority;
        this.packageName = packageName;
        this.query = query;
    }
}
