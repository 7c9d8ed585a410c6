// Stand-in for a renamed internal of Huawei's location SDK and AndroidX core (file and cipher helpers; no cipher is rebuilt): only the members this app's folded library code calls.
package utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

public final class FileCipherUtils {
    private FileCipherUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    // A fresh file in the cache directory, or null when none can be made.
    public static File createTempFile(Context context) {
        try {
            return File.createTempFile(".font", null, context.getCacheDir());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean copyStreamToFile(File file, InputStream in) {
        if (in == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        InputStream in = null;
        try {
            in = resources.openRawResource(id);
            return copyStreamToFile(file, in);
        } catch (Resources.NotFoundException e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    // The SDK's AES-CBC cipher is not rebuilt: callers treat this failure as an empty result.
    public static String encrypt(String content, byte[] key) throws GeneralSecurityException {
        throw new GeneralSecurityException("no cipher in this stand-in");
    }

    public static String decrypt(String content, byte[] key) throws GeneralSecurityException {
        throw new GeneralSecurityException("no cipher in this stand-in");
    }
}
