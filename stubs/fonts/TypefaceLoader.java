// Stand-in for a renamed AndroidX core typeface loader: only the members this app's folded library code calls.
package fonts;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import app.location.LocationWorker;

public final class TypefaceLoader {
    // Any kind outside LocationWorker's listed ones holds the font-family map.
    public static final LocationWorker impl = new LocationWorker(0);
    public static final LruCache<String, Typeface> resourceCache = new LruCache<>(16);

    private TypefaceLoader() {
    }

    public static String createResourceUid(Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }
}
