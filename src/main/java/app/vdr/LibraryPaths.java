/*
 * Computes two static path strings once, at class load, from the app context's library directory:
 * the directory with a trailing separator, and the libVdr.so file inside it.
 */
package app.vdr;

import android.content.Context;

import common.ContextHolder;
import app.common.PathUtil;

import java.io.File;

public abstract class LibraryPaths {
    public static final String DIR_PATH;
    public static final String VDR_LIB_PATH;

    static {
        StringBuilder sb = new StringBuilder();
        Context context = ContextHolder.getContext();
        String separator = File.separator;
        sb.append(PathUtil.getLibraryPath(context));
        sb.append(separator);
        // With a library path like /x/lib and separator /, this gives /x/lib/ and the next line
        // gives /x/lib/libVdr.so.
        DIR_PATH = sb.toString();
        VDR_LIB_PATH = PathUtil.getLibraryPath(ContextHolder.getContext()) + separator + "libVdr.so";
    }
}
