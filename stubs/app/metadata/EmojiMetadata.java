// Stand-in for a renamed AndroidX emoji metadata root table (also imported as metadata.EmojiMetadata).
package app.metadata;

import metadata.FlatTable;

public class EmojiMetadata extends FlatTable {
}
