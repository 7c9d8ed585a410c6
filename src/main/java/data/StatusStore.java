/*
 * Message view for the status bar, backed by MessageDao.
 */
package data;

import app.storage.MessageDao;

/**
 * The messages as the status bar shows them: whether an unread one waits.
 */
public interface StatusStore {
	static StatusStore getInstance() {
		// Returns MessageDao's shared instance; nothing new is built here.
		return MessageDao.getInstance();
	}

	boolean isEnabled();
}
