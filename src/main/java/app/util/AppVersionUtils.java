/*
 * Looks up the version name of an installed package through the package manager of the shared
 * application context, and returns an empty string when no context is set or the lookup throws.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.location.tiles.store.TileStoreLogger;

/**
 * 获取App版本名工具类
 *
 */
public abstract class AppVersionUtils {
    /**
     * 获取App版本名工具
     *
     * @param packageName 包名
     * @return App版本名
     */
    public static String getAppVersionName(String packageName) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        // This stays empty when any catch below runs, and because Throwable is caught last, no
        // failure escapes to the caller.
        String version = "";
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(packageName, 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            TileStoreLogger.error("f", "getVersion NameNotFoundException : " + e.getMessage());
        } catch (Exception ex) {
            TileStoreLogger.error("f", "getVersion: " + ex.getMessage());
        } catch (Throwable throwable) {
            TileStoreLogger.error("f", "throwable");
        }
        return version;
    }
}
