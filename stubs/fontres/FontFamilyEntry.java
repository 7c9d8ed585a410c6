// Stand-in for a renamed AndroidX core font-family resource entry: only the members this app's folded library code calls.
package fontres;

public class FontFamilyEntry {
    public FontFileEntry[] entries = new FontFileEntry[0];
}
