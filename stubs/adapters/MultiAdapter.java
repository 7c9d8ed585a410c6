// Stand-in for a renamed internal of AndroidX core (font style reader over font-file entries): only the members this app's folded library code calls.
package adapters;

import fontres.FontFileEntry;
import fonts.FontStyleReader;

public class MultiAdapter implements FontStyleReader {
    public final int kind;
    public final Object owner;

    public MultiAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public int getWeight(Object obj) {
        return ((FontFileEntry) obj).weight;
    }

    @Override
    public boolean isItalic(Object obj) {
        return ((FontFileEntry) obj).italic;
    }
}
