// Stand-in for a renamed AndroidX emoji configuration: only the members this app's folded library code calls.
package app.emoji;

public class EmojiConfig {
    public final FontProviderLoader loader;

    public EmojiConfig(FontProviderLoader loader) {
        this.loader = loader;
    }
}
