/*
 * Forwards each setter to a Notification.Builder made for the given channel and returns this for
 * chaining. A separate Notification collects the flags, sound and audio fields that callers set
 * through getNotification and setFlag. build copies exactly those four fields onto the built
 * notification, replacing the builder's own values.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Builds a notification on a channel. getNotification() gives the notification whose sound and
 * flags the caller sets; build() carries them over.
 */
public final class NotificationBuilder {
	private final Notification.Builder builder;
	private final Notification notification = new Notification();

	public NotificationBuilder(Context context, String channelId) {
		builder = new Notification.Builder(context, channelId);
	}

	public NotificationBuilder setSmallIcon(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	public NotificationBuilder setContentTitle(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	public NotificationBuilder setContentText(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	public NotificationBuilder setStyle(BigTextStyle style) {
		builder.setStyle(style.style);
		return this;
	}

	public NotificationBuilder setVisibility(int visibility) {
		builder.setVisibility(visibility);
		return this;
	}

	public NotificationBuilder setPriority(int priority) {
		builder.setPriority(priority);
		return this;
	}

	public NotificationBuilder setContentIntent(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public Notification getNotification() {
		return notification;
	}

	public NotificationBuilder setFlag(int flag, boolean on) {
		// For example, flags 0x2 with setFlag(0x10, true) become 0x12, and a following
		// setFlag(0x2, false) leaves 0x10.
		notification.flags = on ? notification.flags | flag : notification.flags & ~flag;
		return this;
	}

	public Notification build() {
		Notification built = builder.build();
		// Flags are replaced outright, so only those set through setFlag or getNotification remain
		// on the result.
		built.flags = notification.flags;
		built.sound = notification.sound;
		built.audioStreamType = notification.audioStreamType;
		built.audioAttributes = notification.audioAttributes;
		return built;
	}
}
