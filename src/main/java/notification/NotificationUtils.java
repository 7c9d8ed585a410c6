/*
 * Returns the system notification service typed as Object, so callers must cast it.
 */
package notification;

import android.content.Context;

public final class NotificationUtils {
	public static Object getNotificationManager(Context context) {
		return context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
