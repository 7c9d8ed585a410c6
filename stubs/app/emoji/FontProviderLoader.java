// Stand-in for a renamed AndroidX emoji font loader: only the members this app's folded library code calls; it loads no font.
package app.emoji;

import android.content.Context;

import app.font.FontProviderRequest;

public class FontProviderLoader {
    public final Context context;
    public final FontProviderRequest request;

    public FontProviderLoader(Context context, FontProviderRequest request) {
        this.context = context;
        this.request = request;
    }
}
