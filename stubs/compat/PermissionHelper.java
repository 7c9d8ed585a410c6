// Stand-in for a renamed AndroidX core internal (permission check): only the members this app's folded library code calls.
package compat;

import android.content.Context;
import android.os.Process;

public final class PermissionHelper {
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
