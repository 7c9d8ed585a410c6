/*
 * Mission view for the status bar, backed by MissionDao's single instance.
 */
package data;

import app.storage.MissionDao;

import java.util.ArrayList;

/**
 * The missions as the status bar counts them: the active ones, and whether a new one waits.
 */
public interface ItemStore {
	static ItemStore getInstance() {
		// The cast means getInstance must return a MissionDao, or a ClassCastException is thrown.
		return (MissionDao) MissionDao.getInstance();
	}

	ArrayList getItems();

	boolean hasPending();
}
