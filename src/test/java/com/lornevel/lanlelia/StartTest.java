/*
 * Robolectric tests of the start and the main screen, each on a fresh Host. mainScreen launches,
 * answers the first-start battery prompt, runs 100 ms and returns the top LanleliaWeb; text reads
 * a TextView of the top activity, alarms gives the shadow AlarmManager, and crewFrames reads the
 * type 168 rows queued in DataToSend. One test serves a DispatchServer on its own thread so the
 * link connects; the others configure port 9 and check stored values, notifications, alarms, icons
 * and which services run.
 */
package com.lornevel.lanlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.TimeRecord;
import app.storage.DataStore;
import app.storage.MessageDao;
import app.storage.MissionDao;

import com.lornevel.lanlelia.activity.LanleliaWeb;
import com.lornevel.lanlelia.activity.RestartActivity;
import com.lornevel.lanlelia.activity.messages.Message_List;
import com.lornevel.lanlelia.gps.GPSService;
import com.lornevel.lanlelia.notification.ServiceFirebaseCloudMessaging;
import com.lornevel.socket.LornevelProtocol;

import dispatch.DispatchServer;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import util.AppContext;

/** The app's start and its main screen: crew login and logout, communications on/off, the status bar, the restarts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Replaced before every test and closed after it.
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

	/** The launcher as a user starts it: the battery prompt of the first start answered, then the main screen. */
	private LanleliaWeb mainScreen() throws Exception {
		host.launch();
		assertTrue(host.tap("OK"));
		// Gives the main screen 100 ms to settle before it is returned.
		host.run(100);
		return (LanleliaWeb) host.top();
	}

	private String text(int id) {
		return ((TextView) host.top().findViewById(id)).getText().toString();
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) host.app.getSystemService(AlarmManager.class));
	}

	/** The type 168 frames queued for the server, as text. */
	private static String crewFrames() {
		// Each blob becomes text through util.DateFormatter.toText followed by '/', so two frames
		// read as "a/b/".
		Cursor cursor = DataStore.getInstance().database.rawQuery("SELECT dataBLOB FROM DataToSend WHERE TypeBlob = ?", new String[]{"168"});
		StringBuilder frames = new StringBuilder();
		while (cursor.moveToNext()) {
			frames.append(util.DateFormatter.toText(cursor.getBlob(0))).append('/');
		}
		cursor.close();
		return frames.toString();
	}

	@Test
	public void startsAndShowsTheMainScreenConnectedToTheServer() throws Exception {
		// Port 0 lets the server take a free port, read back for configure; serve runs on its own
		// thread so the test can drive the app, and finally closes the socket.
		DispatchServer server = new DispatchServer(0);
		new Thread(server::serve).start();
		try {
			host.configure(server.socket.getLocalPort());
			LanleliaWeb main = mainScreen();
			assertTrue(PreferenceManager.getDefaultSharedPreferences(host.app).getBoolean("locked", false));
			assertTrue(LanleliaApplication.eventQueue.isAlive());
			assertTrue(LanleliaApplication.dataStore.isAlive());
			assertNotNull(host.service(LornevelProtocol.class));
			assertNull(host.service(GPSService.class));
			// The system screens of the first start, then the device app asked for the device id.
			assertEquals(List.of(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS,
					Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, Intent.ACTION_VIEW + "lornevel_service:"),
					host.outside.stream().map(intent -> intent.getAction() + (intent.getData() == null || intent.getDataString().startsWith("package") ? "" : intent.getData())).toList());
			// due is the time from now to the next alarm; it must lie above 25000 and at most
			// 30000 ms, the 30 s alarm less what the start has already used.
			long due = alarms().getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
			assertTrue(due > 25000 && due <= 30000);
			Notification notification = shadowOf(host.app.getSystemService(NotificationManager.class)).getNotification(1);
			// With an empty database the notification counts no missions.
			assertEquals("Mission: 0 / 0", shadowOf(notification).getContentText().toString());

			// Polled in 100 ms runs, at most 100 rounds, until the version field reads 1.
			for (int i = 0; i < 100 && !"1".equals(text(R.id.layoutVersion)); i++) {
				host.run(100);
			}
			assertEquals("1", text(R.id.layoutVersion));
			// The header shows the id that the device's id app gave, under which the server registered the terminal.
			assertEquals(host.imei, text(R.id.layoutTitle));
			// An empty message to backClickListener followed by a step updates the header; the
			// connection icon must then be the active one.
			main.backClickListener.sendEmptyMessage(0);
			host.step();
			assertEquals(R.drawable.ic_connexion_active, shadowOf(((ImageView) main.findViewById(R.id.layoutConnectionIcon)).getDrawable()).getCreatedFromResId());
		} finally {
			server.socket.close();
		}
	}

	@Test
	public void theStatusBarShowsTheLinkTheUnreadMessagesAndTheMissionCountOnEveryScreen() throws Exception {
		host.configure(9);
		// One received message and one mission with STATUT 0 are stored before launch, so the
		// notification reads one mission, one new mission and one new message.
		TimeRecord message = new TimeRecord();
		message.lastUpdated = new Date();
		message.note = "Passez au garage";
		MessageDao.getInstance().insertReceivedMessage(message);
		ContentValues mission = new ContentValues();
		mission.put("ID_MISSION", "M1");
		mission.put("STATUT", 0);
		((MissionDao) MissionDao.getInstance()).db.insert("Mission", null, mission);
		mainScreen();
		Notification notification = shadowOf(host.app.getSystemService(NotificationManager.class)).getNotification(1);
		assertEquals("Mission: 0 / 1 (Nouvelle: 1) - Message nouveau : 1", shadowOf(notification).getContentText().toString());
		// LanleliaWeb is checked first; clicking its next button opens Message_List, the screen
		// the loop checks second.
		for (Class<?> screen : List.of(LanleliaWeb.class, Message_List.class)) {
			assertEquals(screen, host.top().getClass());
			host.run(200);
			// No server was started, so the link icon is the absent one.
			assertEquals(R.drawable.ic_connexion_absente, shadowOf(((ImageView) host.top().findViewById(R.id.layoutConnectionIcon)).getDrawable()).getCreatedFromResId());
			assertEquals(R.drawable.btn_messages_non_lus, shadowOf(host.top().findViewById(R.id.layoutNextButton).getBackground()).getCreatedFromResId());
			assertEquals("1", text(R.id.layoutPrevButton));
			assertEquals(R.drawable.btn_missions_nouvelles, shadowOf(host.top().findViewById(R.id.layoutPrevButton).getBackground()).getCreatedFromResId());
			host.top().findViewById(R.id.layoutNextButton).performClick();
			host.step();
		}
	}

	@Test
	public void crewLoginSendsTheCodesWithD() throws Exception {
		host.configure(9);
		// Set before launch so the crew service button is on the main screen to tap.
		AppContext.putBoolean("PRISEDESERVICE", true);
		mainScreen();
		assertTrue(host.tap("Service chauffeur"));
		((TextView) host.top().findViewById(R.id.textDriver)).setText("12");
		((TextView) host.top().findViewById(R.id.textCoDriver)).setText("34");
		assertTrue(host.tap("Valider"));
		assertEquals(LanleliaWeb.class, host.top().getClass());
		assertEquals("12", AppContext.getString("CODE_CHAUFFEUR", ""));
		assertEquals("34", text(R.id.code_equipier_value));
		assertEquals("Fin de service", text(R.id.priseServiceButton));
		// The frame begins with driver code, co-driver code and D, each followed by \007, the char
		// with code 7.
		assertTrue(crewFrames().startsWith("12\00734\007D\007"));
	}

	@Test
	public void crewLogoutAfterTheConfirmSendsTheCodesWithFAndClearsThem() throws Exception {
		host.configure(9);
		AppContext.putBoolean("PRISEDESERVICE", true);
		AppContext.putString("CODE_CHAUFFEUR", "12");
		AppContext.putString("CODE_EQUIPIER", "34");
		mainScreen();
		assertEquals("12", text(R.id.code_chauffeur_value));
		assertTrue(host.tap("Fin de service"));
		assertTrue(host.tap("OK"));
		// Logout sends the same layout with F in place of D.
		assertTrue(crewFrames().startsWith("12\00734\007F\007"));
		// The codes are then cleared both in storage and on screen, and the button reads Non
		// connecté.
		assertEquals("", AppContext.getString("CODE_CHAUFFEUR", "x"));
		assertEquals("", AppContext.getString("CODE_EQUIPIER", "x"));
		assertEquals("", text(R.id.code_chauffeur_value));
		assertEquals("Non connecté", text(R.id.priseServiceButton));
	}

	@Test
	public void stopAndStartCutTheCommunicationsAndBringBackTheirAlarm() throws Exception {
		host.configure(9);
		mainScreen();
		// Arrêt stops the link service.
		assertTrue(host.tap("Arrêt"));
		assertNull(host.service(LornevelProtocol.class));
		// The 30 s alarm comes while the communications are off: it stops there.
		alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
		host.step();
		// The alarm handled while off schedules no further alarm.
		assertNull(alarms().getNextScheduledAlarm());
		assertNull(host.service(LornevelProtocol.class));

		// Marche starts the link service again, sets the button back to Arrêt and schedules the
		// alarm again.
		assertTrue(host.tap("Marche"));
		assertNotNull(host.service(LornevelProtocol.class));
		assertEquals("Arrêt", text(R.id.Audit_Maj_Button));
		assertNotNull(alarms().getNextScheduledAlarm());
	}

	@Test
	public void servicesStartedAgainRightAfterAStopStartTheLinkServiceAgain() throws Exception {
		host.configure(9);
		mainScreen();
		// Stopped and started at once: the next started service must still be LornevelProtocol,
		// compared by filterEquals, which ignores extras.
		host.app.stopServices();
		host.app.startServices();
		assertTrue(new Intent(host.app, LornevelProtocol.class).filterEquals(shadowOf(host.app).peekNextStartedService()));
	}

	@Test
	public void theMainScreenKeepsTheScreenOnOnlyWhileShown() throws Exception {
		host.configure(9);
		LanleliaWeb main = mainScreen();
		// The wake lock is held while the main screen shows, released while Messages covers it,
		// and held again once that activity finishes.
		assertTrue(main.wakeLock.isHeld());
		assertTrue(host.tap("Messages"));
		assertFalse(main.wakeLock.isHeld());
		host.top().finish();
		host.step();
		assertTrue(main.wakeLock.isHeld());
	}

	@Test
	public void theAlarmAndRestartServicesBringTheServicesBack() throws Exception {
		host.configure(9);
		mainScreen();
		// GPS_ACTIF is set after the start, so only the alarm can start GPSService; handling the
		// alarm also schedules the next one.
		AppContext.putBoolean("GPS_ACTIF", true);
		alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
		host.step();
		assertNotNull(host.service(GPSService.class));
		assertNotNull(alarms().getNextScheduledAlarm());

		// The system ends the link service: it says so, and the app starts it again.
		Object protocol = host.service(LornevelProtocol.class);
		host.app.stopService(new Intent(host.app, LornevelProtocol.class));
		host.step();
		assertNotNull(host.service(LornevelProtocol.class));
		// A new instance, not the one stopped.
		assertNotSame(protocol, host.service(LornevelProtocol.class));
	}

	@Test
	public void theNotificationOpensRestartActivityWhichGivesBackTheMainScreen() throws Exception {
		host.configure(9);
		mainScreen();
		Notification notification = shadowOf(host.app.getSystemService(NotificationManager.class)).getNotification(1);
		// Sending the notification's PendingIntent must start RestartActivity, which after a step
		// hands over to LanleliaWeb.
		notification.contentIntent.send();
		assertEquals(RestartActivity.class.getName(), shadowOf(host.app).peekNextStartedActivity().getComponent().getClassName());
		host.step();
		assertEquals(LanleliaWeb.class, host.top().getClass());
	}

	@Test
	public void pushEventsRestartTheServicesAndThePushTokenIsKept() throws Exception {
		host.configure(9);
		// Built and created without launching; onDeletedMessages alone must start the link
		// service.
		ServiceFirebaseCloudMessaging push = Robolectric.buildService(ServiceFirebaseCloudMessaging.class).create().get();
		push.onDeletedMessages();
		host.step();
		assertNotNull(host.service(LornevelProtocol.class));

		// Set before launch so a token is fetched and stored during the start.
		AppContext.putBoolean("firebaseOk", true);
		mainScreen();
		assertFalse(AppContext.getString("firebase_token_notifications", "").isEmpty());
		push.onNewToken("new-token");
		assertEquals("new-token", AppContext.getString("firebase_token_notifications", ""));
		// With firebaseOk false a new token is dropped and the stored one stays.
		AppContext.putBoolean("firebaseOk", false);
		push.onNewToken("dropped");
		assertEquals("new-token", AppContext.getString("firebase_token_notifications", ""));
	}
}
