/*
 * A lazy singleton over MessageDao. send simply calls add, and both return the DAO's insert
 * result. markAsRead fills a missing acknowledgement time, then returns the DAO's result, or 0 for
 * a null message.
 */
package store;

import app.model.TimeRecord;
import app.storage.MessageDao;

import java.util.Date;

/**
 * The messages the driver writes: add and send store one (read, not received) and send it to the
 * server as a frame 156; markAsRead marks a received one read and acknowledged.
 */
public final class MessageStore {
	public static MessageStore instance;

	/**
	 * Synchronized, so two threads cannot each create an instance.
	 */
	public static synchronized MessageStore getInstance() {
		if (instance == null) {
			instance = new MessageStore();
		}
		return instance;
	}

	public final long add(TimeRecord message) {
		return MessageDao.getInstance().insertMessage(message);
	}

	public final long send(TimeRecord message) {
		return add(message);
	}

	/**
	 * Marks a message read; its acknowledgement time (DHAcquittement, which markRead writes from
	 * createdAt) becomes now unless it was set already. A message no longer stored is left alone.
	 */
	public final int markAsRead(TimeRecord message) {
		if (message == null) {
			return 0;
		}
		// A null or epoch createdAt counts as unset. The new Date goes on the caller's object, so
		// the caller sees the time that is stored.
		if (message.createdAt == null || message.createdAt.getTime() == 0) {
			message.createdAt = new Date();
		}
		return MessageDao.getInstance().markRead(message);
	}
}
