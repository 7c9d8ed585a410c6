// Stand-in for a renamed internal of Huawei's location SDK (small log and path helpers): only the members this app's folded library code calls.
package helper;

import com.huawei.location.tiles.store.e_2;

import java.io.File;

import logging.LogUtil;

public final class Helpers {
    private Helpers() {
    }

    /** Logs prefix followed by value under tag. */
    public static void logValue(StringBuilder prefix, int value, String tag) {
        LogUtil.info(tag, prefix.append(value).toString());
    }

    /** Path of name inside directory. */
    public static String join(String directory, String name) {
        return new File(directory, name).getPath();
    }

    /** Hands the city-admin data to the tile store; the tile store is not rebuilt, so it is dropped. */
    public static void applyAdminJson(e_2 adminJson) {
    }
}
