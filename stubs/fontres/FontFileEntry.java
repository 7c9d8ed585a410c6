// Stand-in for a renamed AndroidX core font-file resource entry: only the members this app's folded library code calls.
package fontres;

public class FontFileEntry {
    public int resourceId;
    public String fileName;
    public int weight;
    public boolean italic;
}
