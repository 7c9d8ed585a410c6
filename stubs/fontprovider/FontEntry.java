// Stand-in for a renamed AndroidX core font-provider entry: only the members this app's folded library code calls.
package fontprovider;

import android.net.Uri;

public class FontEntry {
    public Uri uri;
    public int weight;
    public boolean italic;
}
