// Stand-in for a renamed AndroidX core interface (reads weight and italic of a font candidate): only the members this app's folded library code calls.
package fonts;

public interface FontStyleReader {
    int getWeight(Object obj);

    boolean isItalic(Object obj);
}
