// Stand-in for a renamed AndroidX styleable table: only the members this app's folded library code calls.
package resources;

public final class StyleableAttrs {
    /** The app declares no emoji attributes for text views, so the table is empty. */
    public static final int[] TEXT_VIEW = new int[0];

    private StyleableAttrs() {
    }
}
