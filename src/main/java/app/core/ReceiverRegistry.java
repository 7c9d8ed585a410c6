/*
 * Registers the app's runtime receivers as not exported, and builds the notification channel with
 * the fixed id CHANNEL_ID. NotificationChannel needs API 26 and RECEIVER_NOT_EXPORTED needs API
 * 33, so callers reach these methods only on such devices.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * From API 33 a runtime receiver needs an export flag: the app's own broadcasts carry its package,
 * so its receivers are not exported. Also the channel of the ongoing notification.
 */
public final class ReceiverRegistry {
	/**
	 * Every channel built here shares this id, so a second createChannel describes the same
	 * channel.
	 */
	public static final String CHANNEL_ID = "0042";

	/** Nothing to prepare before the channel is created. */
	public static void init() {
	}

	/**
	 * High importance lets the notification make a sound and show as a heads-up.
	 */
	public static NotificationChannel createChannel(String name) {
		return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
	}

	/**
	 * The three register methods are identical. Each passes the not-exported flag, so only
	 * broadcasts from inside the app reach the receiver.
	 */
	public static void registerMissionReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	public static void registerRestartReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	public static void registerScreenReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}
}
