/*
 * Reports whether the file at LibraryPaths.VDR_LIB_PATH exists, logging the answer at error level.
 */
package app.vdr;

import app.logging.LogUtil;

import app.vdrconfig.VdrConfig;
import app.vdrevents.VdrListener;

import java.io.File;

public final class VdrFileChecker {
    private static final String TAG = "VdrFileManager";
    public String filePath;
    public VdrListener listener;
    public VdrConfig config;

    /**
     * 判断vdrlib文件是否存在
     *
     * @return 是否存在
     */
    public static boolean fileExists() {
        File file = new File(LibraryPaths.VDR_LIB_PATH);
        // exists() is queried twice, once for the log and once for the return value, so the two
        // results may differ.
        LogUtil.e(TAG, "the file isFileExist is " + file.exists());
        return file.exists();
    }
}
