// Stand-in for a renamed AndroidX core internal (font loading callback): only the members this app's folded library code calls.
package support;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontRetrieved(Typeface typeface);
}
