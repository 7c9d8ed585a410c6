// Stand-in for a renamed AndroidX core internal (typeface ready callback): only the members this app's folded library code calls.
package app.fonts;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceReady(Typeface typeface);
}
