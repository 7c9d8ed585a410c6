// Stand-in for a renamed AndroidX appcompat internal (drawable lookup): only the members this app's folded library code calls.
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class Preconditions {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
