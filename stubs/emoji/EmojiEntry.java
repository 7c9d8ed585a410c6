// Stand-in for a renamed AndroidX emoji metadata entry: only the members this app's folded library code calls.
package emoji;

import app.core.ComponentHolder;
import metadata.FlatTable;

public class EmojiEntry {
    public final ComponentHolder repository;
    public final int index;

    public EmojiEntry(ComponentHolder repository, int index) {
        this.repository = repository;
        this.index = index;
    }

    /** This stand-in reads no entry table: the item has no fields. */
    public FlatTable getItem() {
        return new FlatTable();
    }

    public int getCodepointsLength() {
        // Always 0 here, whereas AndroidX's EmojiMetadata reads the codepoint count from its
        // metadata table.
        return 0;
    }
}
