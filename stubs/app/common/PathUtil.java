// Stand-in for a renamed internal of Huawei's location SDK (the native-library folder): only the members this app's folded library code calls.
package app.common;

import android.content.Context;

public final class PathUtil {
    public static String getLibraryPath(Context context) {
        return context == null ? "" : context.getApplicationInfo().nativeLibraryDir;
    }
}
