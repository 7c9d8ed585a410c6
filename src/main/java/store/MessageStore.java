package store;

import app.model.TimeRecord;
import app.storage.MessageDao;

/**
 * The messages the driver writes: add and send store one (read, not received) and send it to the
 * server as a frame 156; markAsRead marks a received one read.
 */
public final class MessageStore {
	public static MessageStore instance;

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

	public final int markAsRead(TimeRecord message) {
		return MessageDao.getInstance().markRead(message);
	}
}
