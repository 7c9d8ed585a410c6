/*
 * Checks a permission for this app's own process.
 */
package checker;

import android.content.Context;
import android.os.Process;

public final class PermissionChecker {
	/** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
	public static int checkPermission(Context context, String permission) {
		// Passing the app's own pid and uid checks the permission held by this process.
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
