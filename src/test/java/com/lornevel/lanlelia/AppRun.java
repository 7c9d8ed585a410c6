/*
 * Base class for the screen tests. Each test gets a fresh Host before it and closes it after, so
 * services, activities and static app state never carry over between tests. Subclasses drive the
 * app through launch, start and openMission, seed data with storeMission, and inspect the database
 * with rows.
 */
package com.lornevel.lanlelia;

import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.ListView;

import app.storage.DatabaseHelper;
import app.storage.MissionDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;

/** A run of the app under the Host, for the tests of the app's screens. */
public abstract class AppRun {
	protected Host host;

	@Before
	public void open() {
		host = new Host();
	}

	@After
	public void close() {
		host.close();
	}

	protected void setting(String key, String value) {
		// commit writes synchronously, so the value is stored before the test goes on.
		PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString(key, value).commit();
	}

	/** Starts the app as the driver does, with no dispatch server listening, and answers the first start's prompt. */
	protected void launch() throws Exception {
		host.configure(9);
		host.launch();
		// Only the first prompt is tapped; any later prompt is left to the test.
		host.tap("OK");
	}

	/** Starts a screen as the app's own code does, from the application. */
	protected void start(Intent intent) throws Exception {
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
		// an activity.
		host.app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		host.step();
	}


	/** Stores mission M42 of DUPONT Jean with these values, the others empty; gives its row id. */
	protected static long storeMission(ContentValues values) {
		ContentValues row = new ContentValues();
		// Every column starts empty, so the insert needs only the values the test gives.
		for (String column : MissionDao.COLUMNS) {
			row.put(column, "");
		}
		// _id is removed so SQLite assigns the row id that insert returns.
		row.remove("_id");
		row.put("ID_MISSION", "M42");
		row.put("NOM_ASSURE", "DUPONT Jean");
		// putAll comes last, so the given values override both the empty defaults and M42 or
		// DUPONT Jean.
		row.putAll(values);
		return ((MissionDao) MissionDao.getInstance()).db.insert("Mission", null, row);
	}

	/** Opens the first mission of the list, as the driver does from the bar of the screen shown. */
	protected void openMission() throws Exception {
		host.top().findViewById(R.id.layoutPrevButton).performClick();
		host.step();
		ListView list = host.top().findViewById(android.R.id.list);
		// getView builds a fresh row, and the click goes through the list's item listener with
		// position 0 and id 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		host.step();
	}

	/** The rows a query gives, each as its columns joined by '|'. */
	protected static List<String> rows(String sql, String... args) {
		List<String> rows = new ArrayList<>();
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, args);
		while (cursor.moveToNext()) {
			List<String> columns = new ArrayList<>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// getString gives null for a NULL column, which String.join writes as "null".
				columns.add(cursor.getString(i));
			}
			rows.add(String.join("|", columns));
		}
		cursor.close();
		return rows;
	}
}
