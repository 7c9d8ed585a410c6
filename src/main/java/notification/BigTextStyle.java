/*
 * Wraps the platform Notification.BigTextStyle for NotificationBuilder.setStyle; each setter
 * forwards the call and returns this for chaining.
 */
package notification;

import android.app.Notification;

/** The expanded text of a notification. */
public final class BigTextStyle {
	public final Notification.BigTextStyle style = new Notification.BigTextStyle();

	public BigTextStyle setBigContentTitle(CharSequence title) {
		style.setBigContentTitle(title);
		return this;
	}

	public BigTextStyle bigText(CharSequence text) {
		style.bigText(text);
		return this;
	}
}
