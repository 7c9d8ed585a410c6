// Stand-in for a renamed internal of Huawei's location SDK (application context holder and file reader): only the members this app's folded library code calls.
package util;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class ContextUtil {
    /** The application context, set by whoever starts the SDK. */
    public static Context context;

    private ContextUtil() {
    }

    public static Context getContext() {
        return context;
    }

    /** The file's text as UTF-8, or null when it cannot be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
