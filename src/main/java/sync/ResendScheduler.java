/*
 * Queues the frame's data through DataStore as type 166, tagged with the given id. It then stamps
 * the TrameToSend row with that same id, so the send time matches the queued entry.
 */
package sync;

import android.content.ContentValues;

import app.model.Frame;
import app.storage.DataStore;
import app.storage.FrameQueueDao;

import java.text.SimpleDateFormat;
import java.util.Date;

import util.AppContext;

/**
 * Sends a TrameToSend frame: a type-166 DataToSend row carrying the frame's id as IdExterne, kept
 * until the server's 166 acknowledges it. The frame's dhLastSend becomes now.
 */
public final class ResendScheduler {
	public static ResendScheduler instance;

	public final void schedule(Frame frame, int id) {
		DataStore.getInstance().addDataToSend(166, frame.data, 1, 0, id);
		FrameQueueDao frameQueueDao = AppContext.getFrameQueue();
		// Opens a writable database and stores it in the DAO's db field before the update uses it.
		frameQueueDao.db = frameQueueDao.helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The time uses the "yyyy-MM-dd HH:mm:ss" pattern in the device's default time zone.
		values.put("dhLastSend", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// The id is matched as a string; if no row has it, nothing is updated.
		frameQueueDao.db.update("TrameToSend", values, "id=?", new String[]{"" + id});
	}
}
