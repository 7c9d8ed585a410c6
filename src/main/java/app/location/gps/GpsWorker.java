/*
 * A background thread that polls the saved fix once a second. Each fix with a new, non-zero time
 * is encoded as text plus date bytes plus satellite count. The encoded frame is inserted into the
 * TrameToSend outbox and handed to ResendScheduler under its row id. Setting running to false ends
 * the loop after the current pass, and an interrupt during the sleep ends it at once.
 */
package app.location.gps;

import android.location.Location;
import android.util.Log;

import app.messaging.MessageSender;
import app.model.Frame;
import app.storage.FrameQueueDao;
import sync.ResendScheduler;
import settings.LocationPrefs;
import util.AppContext;
import util.DateFormatter;

import java.util.Date;
import java.util.Locale;

/**
 * Sends the positions while GPSService runs: every second it takes the saved fix and queues each
 * new one in the TrameToSend outbox, from which it goes to the server as a frame 166, resent until
 * the server's 166 acknowledges it. Fields: latitude, longitude, bearing, speed, time of the fix,
 * satellites used.
 */
public final class GpsWorker extends Thread {
	public static final String TAG = GpsWorker.class.toString();
	/**
	 * Volatile so that a write from another thread is seen by the loop.
	 */
	public volatile boolean running = true;
	/**
	 * Fix time already queued; a fix with the same time is not sent twice.
	 */
	private long lastFixTime = 0;

	@Override
	public void run() {
		while (running) {
			try {
				Location location = GpsService.getInstance().getSavedLocation();
				// A time of 0 means no fix has been saved yet. An unchanged time means the fix was
				// already queued.
				if (location.getTime() != 0 && location.getTime() != lastFixTime) {
					lastFixTime = location.getTime();
					// The satellite count comes from the NbSat1 preference, and 0 is used when it
					// is missing.
					queue(encode(location, LocationPrefs.preferences.getInt("NbSat1", 0)));
				}
			} catch (Exception e) {
				// Any failure in one pass is logged and the loop goes on, so one bad fix does not
				// stop position sending.
				Log.e(TAG, "" + e);
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				// An interrupt ends the thread rather than resuming the loop.
				return;
			}
		}
	}

	public static byte[] encode(Location location, int satellites) {
		String separator = String.valueOf(MessageSender.SECOND_DELIMITER);
		// Locale.US keeps a dot as the decimal mark on every device. Example: 48.8566134,
		// 2.3522219, bearing 87.6 and speed 12.34 give "48.856613", "2.352222", "88" and "12.3",
		// each followed by the separator.
		String text = String.format(Locale.US, "%.6f", location.getLatitude()) + separator
				+ String.format(Locale.US, "%.6f", location.getLongitude()) + separator
				+ Math.round(location.getBearing()) + separator
				+ String.format(Locale.US, "%.1f", location.getSpeed()) + separator;
		// The binary date of the fix goes after the text, and then the separator and the satellite
		// count, so the count is always the last field.
		byte[] data = DateFormatter.toBytes(text);
		byte[] time = DateFormatter.dateToBytes(new Date(location.getTime()));
		data = DateFormatter.concat(data, data.length, time, time.length);
		byte[] count = DateFormatter.toBytes(separator + satellites);
		return DateFormatter.concat(data, data.length, count, count.length);
	}

	/** Stores the frame in TrameToSend and sends it a first time. */
	public static void queue(byte[] data) {
		FrameQueueDao frameQueueDao = AppContext.getFrameQueue();
		// The outbox row is written before the first send, so the frame survives a failed send and
		// its row id goes with every copy sent.
		int id = (int) frameQueueDao.insertFrame(new Frame(data, new Date(), 0, 0));
		// The scheduler is created on the first frame queued.
		if (ResendScheduler.instance == null) {
			ResendScheduler.instance = new ResendScheduler();
		}
		// A new Frame with the row id is built for sending; the stored one has id 0 because the
		// row id did not yet exist.
		ResendScheduler.instance.schedule(new Frame(data, new Date(), 0, id), id);
	}
}
