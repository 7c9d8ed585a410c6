/*
 * Static facade over the default SharedPreferences and two DAO singletons. getInstance rebinds
 * whenever LanleliaApplication.appContext changes, so prefs follow a new application, as a test's
 * fresh process gives. Every get and put goes through getInstance, and the many aliases only
 * forward to it. Writes use apply, so they show in memory at once and reach disk later.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.storage.DatabaseHelper;
import app.storage.FrameQueueDao;
import app.storage.NoteDao;

import com.lornevel.lanlelia.LanleliaApplication;

/**
 * The app's settings and data access. prefs and preferences are the same default
 * SharedPreferences, the ones the settings screen writes. Each accessor binds them to the running
 * application first.
 */
public final class AppContext {
	public static AppContext instance;
	public static SharedPreferences prefs;
	public static SharedPreferences preferences;
	private static Context boundContext;

	public static synchronized AppContext getInstance() {
		Context context = LanleliaApplication.appContext;
		// Rebuilt on the first call and whenever the application context is a different object
		// from the bound one; this is an identity check, not equals.
		if (instance == null || boundContext != context) {
			instance = new AppContext();
			boundContext = context;
			prefs = preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return instance;
	}

	public static AppContext get() { return getInstance(); }
	public static AppContext getData() { return getInstance(); }
	public static AppContext getStorage() { return getInstance(); }
	public static AppContext getSettings() { return getInstance(); }

	public static String getString(String key, String defaultValue) {
		return getInstance().prefs.getString(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return getInstance().prefs.getBoolean(key, defaultValue);
	}

	/** Ints are often stored as text (list preferences, imported settings): both are read. */
	public static int getInt(String key, int defaultValue) {
		// Read raw through getAll, because SharedPreferences.getInt throws ClassCastException on a
		// value stored as a String.
		Object value = getInstance().prefs.getAll().get(key);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			// Example: " 12 " gives 12, while "abc" or a missing key gives defaultValue. A stored
			// boolean becomes "true" here and also falls back. A stored float 2.5 takes the Number
			// branch and gives 2.
			return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static void putString(String key, String value) {
		// apply writes asynchronously, but a reader in the same process sees the new value at
		// once.
		getInstance().prefs.edit().putString(key, value).apply();
	}

	public static void setString(String key, String value) {
		putString(key, value);
	}

	public static void putBoolean(String key, boolean value) {
		getInstance().prefs.edit().putBoolean(key, value).apply();
	}

	public static void setBoolean(String key, boolean value) {
		putBoolean(key, value);
	}

	public static void putPreference(String key, boolean value) {
		putBoolean(key, value);
	}

	public static void saveSetting(String key, boolean value) {
		putBoolean(key, value);
	}

	public static void saveSetting(String key, String value) {
		putString(key, value);
	}

	public static synchronized NoteDao getNoteDao() {
		// Created once and given the writable database; setting NoteDao.instance to null makes the
		// next call build a new one.
		if (NoteDao.instance == null) {
			NoteDao.instance = new NoteDao();
			NoteDao.instance.db = DatabaseHelper.getInstance().getWritableDatabase();
		}
		return NoteDao.instance;
	}

	public static synchronized FrameQueueDao getFrameQueue() {
		if (FrameQueueDao.instance == null) {
			// Unlike NoteDao, this DAO gets the helper itself rather than an open database.
			FrameQueueDao.instance = new FrameQueueDao();
			FrameQueueDao.instance.helper = DatabaseHelper.getInstance();
		}
		return FrameQueueDao.instance;
	}

	public static FrameQueueDao getFrameQueueDao() {
		return getFrameQueue();
	}
}
