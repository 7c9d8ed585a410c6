// Stand-in for a renamed AndroidX emoji lookup node: only the members this app's folded library code calls; it keeps no lookup tree.
package emoji;

public class EmojiNode {
    public EmojiNode(int capacity) {
    }

    /**
     * Nothing is stored here, whereas AndroidX's MetadataRepo node adds the entry to its lookup
     * tree.
     */
    public void put(EmojiEntry entry, int start, int end) {
    }
}
