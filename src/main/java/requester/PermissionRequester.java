/*
 * Static forwarder to Activity.requestPermissions, the runtime permission call of API 23 and up.
 */
package requester;

import android.app.Activity;

public final class PermissionRequester {
	/** The answer comes back to the activity's onRequestPermissionsResult. */
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
