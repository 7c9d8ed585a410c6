/*
 * Robolectric tests that reach the settings screen from the main screen by tapping Paramètres and
 * typing a password into the dialog's editMdp field, with a new Host made before each test and
 * closed after it. The helpers build on one another: mainScreen configures the host, stores the
 * menu password 4321, launches and answers the first dialog; openSettings types a password; tapRow
 * clicks a preference row through the list adapter so the screen's own click handling runs.
 * Results are read from the Intents kept in host.outside, from AppContext values, from toasts and
 * from the Mission table.
 */
package com.lornevel.lanlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.preference.Preference;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.storage.MissionDao;

import com.lornevel.lanlelia.activity.LanleliaWeb;
import com.lornevel.lanlelia.activity.ParametresActivity;
import com.lornevel.lanlelia.activity.ProtectQuestion;
import com.lornevel.socket.LornevelProtocol;

import java.io.File;
import java.io.FileOutputStream;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.AppContext;

/** The settings screen behind the menu password, the first run that opens it, and the kill-app prompt. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Replaced in start before every test and closed in stop after it, so each test works on its
	 * own host.
	 */
	private Host host;

	@Before
	public void start() {
		host = new Host();
	}

	@After
	public void stop() {
		host.close();
	}

	private void mainScreen() throws Exception {
		host.configure(9);
		// Stored before launch, so the value is already there when the password dialog checks what
		// was typed.
		AppContext.putString("MDP_MENU", "4321");
		host.launch();
		// tap returns false when the text is not on screen, so assertTrue fails the test if the
		// first dialog never shows an OK.
		assertTrue(host.tap("OK"));
	}

	/** From the main screen, Paramètres and the typed password. */
	private void openSettings(String password) throws Exception {
		assertTrue(host.tap("Paramètres"));
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editMdp)).setText(password);
		// OK confirms the password dialog; callers then check which activity is on top to see
		// whether the password was taken.
		assertTrue(host.tap("OK"));
	}

	/** Taps the settings row of this key, as a user taps it in the list. */
	private void tapRow(String key) throws Exception {
		ParametresActivity settings = (ParametresActivity) host.top();
		ListView list = settings.getListView();
		ListAdapter rows = list.getAdapter();
		// Rows are matched by identity with the Preference the activity finds for the key, so the
		// click goes to whatever position the adapter shows it at.
		Preference row = settings.findPreference(key);
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) == row) {
				// performItemClick goes through the list's item click path, the same route a
				// user's tap takes to the preference's handler.
				list.performItemClick(rows.getView(i, null, list), i, rows.getItemId(i));
			}
		}
		// Lets the work the click posted run before the caller asserts on its result.
		host.step();
	}

	private String lastOutside() {
		Intent intent = host.outside.get(host.outside.size() - 1);
		// The action alone when the Intent has no data, otherwise the action, a space and the data
		// URI, the form the assertions compare against.
		return intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData());
	}

	@Test
	public void theMenuPasswordOpensTheSettingsAndBackLeadsToTheMainScreen() throws Exception {
		mainScreen();
		openSettings("4321");
		assertEquals(ParametresActivity.class, host.top().getClass());
		// Back from the settings must return to LanleliaWeb rather than leave the app.
		host.top().onBackPressed();
		host.step();
		assertEquals(LanleliaWeb.class, host.top().getClass());
	}

	@Test
	public void aWrongOrEmptyPasswordOrTheDayCodeIsRefused() throws Exception {
		mainScreen();
		Calendar from = new GregorianCalendar();
		from.setTime(new Date("1800/01/01"));
		// days is the millisecond gap from the fixed start date to now divided by 86400000, the
		// milliseconds in a day, plus one.
		int days = (int) ((new Date().getTime() - from.getTime().getTime()) / 86400000) + 1;
		int code = 0;
		for (int divisor = 1; divisor <= 99; divisor++) {
			// code is the sum of days mod every divisor from 1 to 99; divisor 1 always adds 0. For
			// days = 10: 0+0+1+2+0+4+3+2+1+0 for divisors 1 to 10, then 10 for each of the 89
			// divisors 11 to 99, giving 903.
			code += days % divisor;
		}
		// A wrong password, an empty one and the computed code are tried in turn, each from the
		// main screen; all three must leave LanleliaWeb on top and toast a refusal that quotes the
		// typed text.
		for (String wrong : new String[]{"1111", "", "" + code}) {
			openSettings(wrong);
			assertEquals(LanleliaWeb.class, host.top().getClass());
			assertEquals("'" + wrong + "' n'est pas le mot de passe !", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void eachSettingsRowDoesItsPart() throws Exception {
		mainScreen();
		openSettings("4321");
		tapRow("POLITIQUE_DE_CONFIDENTIALITE");
		assertEquals(Intent.ACTION_VIEW + " https://example.org/confidentialite", lastOutside());
		tapRow("DATA_FOREGROUND");
		// The data restrictions screen is opened for the app's own package URI.
		assertEquals(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS + " package:com.lornevel.lanlelia", lastOutside());
		tapRow("NOTIFICATION_POLICY_ACCESS_SETTINGS");
		assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, lastOutside());
		tapRow("OPTIMISATION_BATTERIE");
		// The battery row shows a dialog first; the system battery screen is only recorded after
		// its OK.
		assertTrue(host.tap("OK"));
		assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, lastOutside());
		tapRow("TEST_LOCALISATION_AVANCE");
		// The location test is given 200 ms of run time before the screen text is read; that text
		// is also the failure message.
		host.run(200);
		assertTrue(host.screen(), host.screen().contains("Disponible"));
		// Closed so the location dialog is not left open over the rows tapped next.
		ShadowDialog.getLatestDialog().dismiss();

		tapRow("SON_MELODIE_CONNEXION_DECONNEXION");
		assertTrue(AppContext.getBoolean("melodie_connexion", false));
		// FIREBASE_ACTIF toggles: the first tap turns firebaseOk on and stores a token, the second
		// turns it off and empties the token.
		tapRow("FIREBASE_ACTIF");
		// One more step is needed before the token is in place after the first tap.
		host.step();
		assertTrue(AppContext.getBoolean("firebaseOk", false));
		assertFalse(AppContext.getString("firebase_token_notifications", "").isEmpty());
		tapRow("FIREBASE_ACTIF");
		assertFalse(AppContext.getBoolean("firebaseOk", true));
		assertEquals("", AppContext.getString("firebase_token_notifications", "x"));

		// A mission row and a vehicle reading event are put in first, so RAZPref has data to clear
		// in both the Mission table and releveVehicleQueue.
		ContentValues mission = new ContentValues();
		mission.put("ID_MISSION", "M1");
		((MissionDao) MissionDao.getInstance()).db.insert("Mission", null, mission);
		LanleliaApplication.eventQueue.addReleveVehicule();
		tapRow("RAZPref");
		assertEquals(0, DatabaseUtils.queryNumEntries(((MissionDao) MissionDao.getInstance()).db, "Mission"));
		assertTrue(LanleliaApplication.eventQueue.releveVehicleQueue.isEmpty());
		assertEquals("Suppression des données effectuée", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFirstRunImportsTheConfigFileAndShowsTheSettingsBeforeStarting() throws Exception {
		// The config file is written before launch; the first run reads it and deletes it, as the
		// later file.exists check expects.
		File file = new File(host.app.getExternalFilesDirs("")[0], "configneith.txt");
		// DatagramSocket(0) takes a free local port, whose number becomes LOCAL_PORT; the try
		// closes both file and socket before launch.
		try (FileOutputStream out = new FileOutputStream(file); DatagramSocket port = new DatagramSocket(0)) {
			// The last line, MDP_MENU with no '=', leads to an empty menu password, although 4321
			// is stored just below.
			out.write(("SERVEUR_IP=127.0.0.1\nSERVEUR_PORT=9\nLOCAL_PORT=" + port.getLocalPort() + "\nSIGNATURE=true\nMDP_MENU\n").getBytes(StandardCharsets.ISO_8859_1));
		}
		AppContext.putString("MDP_MENU", "4321");
		// An event of the last run, kept for display.
		AppContext.putString("BufferedShowEvent.listeEventReleveVehicule", "[{\"code\":4}]");
		host.launch();
		assertTrue(host.tap("OK"));
		// On the first run the settings screen comes up in place of the main screen, and
		// LornevelProtocol is not started yet.
		assertEquals(ParametresActivity.class, host.top().getClass());
		assertFalse(file.exists());
		assertEquals("Configuration chargée", ShadowToast.getTextOfLatestToast());
		assertEquals("127.0.0.1", AppContext.getString("SERVEUR_IP", ""));
		assertTrue(AppContext.getBoolean("SIGNATURE", false));
		assertEquals("", AppContext.getString("MDP_MENU", "x"));
		assertNull(host.service(LornevelProtocol.class));

		// The user clears the data before anything runs.
		tapRow("RAZPref");
		// Leaving the settings ends the first run: LanleliaWeb comes on top and only then is the
		// link service running.
		host.top().onBackPressed();
		host.step();
		assertEquals(LanleliaWeb.class, host.top().getClass());
		assertNotNull(host.service(LornevelProtocol.class));
		// The event stored before launch is gone, cleared by the RAZPref tap.
		assertTrue(LanleliaApplication.eventQueue.releveVehicleQueue.isEmpty());
	}

	@Test
	public void theKillAppPromptTakesOnlyTheMenuPassword() throws Exception {
		AppContext.putString("MDP_MENU", "4321");
		// 1111 is tried first, then 4321: the wrong one leaves no activity on top, the right one
		// brings LanleliaWeb.
		for (String password : new String[]{"1111", "4321"}) {
			// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
			// application context, not from an activity.
			host.app.startActivity(new Intent(host.app, ProtectQuestion.class).putExtra("package", "com.example.other")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			host.step();
			// The toast names the package passed in the package extra.
			assertEquals("KILL APP : com.example.other", ShadowToast.getTextOfLatestToast());
			((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editMdp)).setText(password);
			assertTrue(host.tap("OK"));
			assertEquals(password.equals("4321") ? LanleliaWeb.class : null, host.top() == null ? null : host.top().getClass());
		}
		// The main screen opened by the right password was started with back_to_top set to 1.
		assertEquals(1, host.top().getIntent().getIntExtra("back_to_top", 0));
	}
}
