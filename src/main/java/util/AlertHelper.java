/*
 * Static sound and vibration helper. It keeps a single MediaPlayer, which each playSound replaces
 * and which is released when it finishes or is stopped. The stop, cancel and reset entry points
 * all just stop it.
 */
package util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.lornevel.lanlelia.LanleliaApplication;

/**
 * Plays the app's alert sounds (R.raw), one at a time.
 */
public final class AlertHelper {
	/** Set by StartupActivity.initApplication; the application is used until then. */
	public static Context context;
	/**
	 * The player that is playing now, or null; changed only while holding the class lock.
	 */
	private static MediaPlayer player;

	/**
	 * Falls back to the application context while context is still null.
	 */
	private static Context context() {
		return context != null ? context : LanleliaApplication.appContext;
	}

	/** Stops what plays, then plays the sound resource once. */
	public static synchronized void playSound(int resId) {
		stopSound();
		try {
			player = MediaPlayer.create(context(), resId);
			if (player != null) {
				player.setOnCompletionListener(done -> {
					// A player that has already been replaced is left alone, so its late
					// completion cannot stop the newer sound.
					if (player == done) {
						stopSound();
					}
				});
				player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized void stopSound() {
		if (player != null) {
			try {
				player.stop();
				player.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Nulled even when stop or release threw, so the next playSound starts from a clean
			// slot.
			player = null;
		}
	}

	public static void stopAlert() {
		stopSound();
	}

	public static void cancelAlert() {
		stopSound();
	}

	public static void reset() {
		stopSound();
	}

	/** A short vibration. */
	public static void showWarning() {
		Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(500);
		}
	}
}
