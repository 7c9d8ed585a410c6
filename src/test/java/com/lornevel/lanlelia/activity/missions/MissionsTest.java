/*
 * Runs missions through the app using its own Host rather than the AppRun base. Each test sets the
 * terminal identity, initializes the application, and then either feeds frames to FrameParser or
 * stores MissionRecords built from the MISSION template. Checks cover what the screens show, the
 * status stored through MissionDao, and the frames queued in DataToSend. Those frames are read
 * back with their separators turned into readable characters. Mission_View's static navigation
 * flags outlive each test, so they are reset in stop.
 */
package com.lornevel.lanlelia.activity.missions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.model.MissionRecord;
import app.storage.DataStore;
import app.storage.MissionDao;

import com.lornevel.lanlelia.Host;
import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.AlerteRetard;
import com.lornevel.lanlelia.activity.CaptureSignature;
import com.lornevel.lanlelia.activity.Navigation;
import com.lornevel.lanlelia.activity.Simultanes;
import com.lornevel.lanlelia.activity.StartupActivity;
import com.lornevel.lanlelia.activity.messages.Message_Nouveau;
import com.lornevel.socket.BufferedEventQueue;
import com.lornevel.socket.FrameParser;
import com.lornevel.socket.LornevelProtocol;

import datastore.ServiceState;

import dispatch.DispatchServer;

import display.MissionDisplay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import util.AppContext;
import util.DateFormatter;

/** Missions from the server's frame to the screens that show, advance, sign, book and navigate them. */
@RunWith(RobolectricTestRunner.class)
public class MissionsTest {
	/** A mission as the server sends it (frame 159), fields separated by '|'; its group (19) is empty. */
	static final String MISSION = "M42|A|DUPONT Jean|||Lyon|69003|Hopital Nord|45.5|4.75||Villeurbanne|69100|Clinique Sud|45.25|4.5"
			+ "|A|Consultation|N||RAS|O|7|Regulation";
	/**
	 * A new Host is made for each test and closed after it.
	 */
	private Host host;

	@Before
	public void start() {
		host = new Host();
		// The terminal's identity is known, so the start asks no outside app for it.
		AppContext.putString("LornevelService imei", "1234");
		LornevelProtocol.mobileId = 1;
		// The identity and mobile id are set before this call, so the start-up finds them.
		StartupActivity.initApplication();
	}

	@After
	public void stop() {
		// The host is closed first, then Mission_View's static fields, which survive across tests,
		// are restored to their starting values.
		host.close();
		Mission_View.navigationPending = false;
		Mission_View.lastAction = "pec";
	}

	private static MissionDao dao() {
		return (MissionDao) MissionDao.getInstance();
	}

	private static List<?> queue() {
		return LanleliaApplication.eventQueue.missionQueue;
	}

	/** Stores the mission at this status, with the fields given as index, value; its notice is taken as shown. */
	private static long store(int status, Object... fields) {
		// Splitting with limit -1 keeps every empty field, so an index passed in fields always
		// names the same field as in MISSION.
		ArrayList<String> cells = new ArrayList<>(Arrays.asList(MISSION.split("\\|", -1)));
		// fields alternates an Integer index and a String value; an odd count or other types throw
		// here.
		for (int i = 0; i < fields.length; i += 2) {
			cells.set((Integer) fields[i], (String) fields[i + 1]);
		}
		MissionRecord mission = new MissionRecord(cells);
		// A frame built from the template maps to status 0, as theMissionFrameMapsItsFields shows,
		// so the wanted status is set afterwards.
		mission.status = status;
		// Adding the mission and clearing the queue under the queue's own lock keeps the display
		// loop from seeing the new mission's notice between the two steps.
		synchronized (queue()) {
			long id = dao().addMission(mission);
			queue().clear();
			return id;
		}
	}

	private static int status(long id) {
		return dao().findById(id).status;
	}

	/** The frames of this type queued for the server: fields separated by '|', sub-fields by '/'. */
	private static List<String> sent(int type) {
		// Frames are ordered by _id, so get(0) is always the first one queued of that type.
		Cursor cursor = DataStore.getInstance().database.rawQuery("SELECT dataBLOB FROM DataToSend WHERE TypeBlob = ? ORDER BY _id", new String[]{"" + type});
		List<String> frames = new ArrayList<>();
		while (cursor.moveToNext()) {
			// The blob is turned to text and its \6 and \7 separators are replaced, so assertions
			// can write | and /.
			frames.add(DateFormatter.toText(cursor.getBlob(0)).replace('\6', '|').replace('\7', '/'));
		}
		cursor.close();
		return frames;
	}


	private void view(long id) throws Exception {
		// Setting the package limits the broadcast to this app; step then lets its receiver open
		// the mission screen.
		host.app.sendBroadcast(new Intent("com.lornevel.lanlelia.VIEW_MISSION_INTENT").setPackage(host.app.getPackageName()).putExtra("idMission", id));
		host.step();
	}

	private void click(int id) throws Exception {
		host.top().findViewById(id).performClick();
		host.step();
	}

	/** The OK of the dialog on top; its work runs on the main looper. */
	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the OK button posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the app handed to outside apps since the last call: the navigation request's method and params, then any link. */
	private String outside() throws Exception {
		String requests = "";
		// Navigation requests are prepended and other intents are appended with a leading space,
		// so the result reads method and params first, then any links in order.
		for (Intent request : host.outside) {
			if (request.getAction().equals("ACTION_RNC_BROADCAST")) {
				JSONObject message = new JSONObject(request.getStringExtra("BND_MESSAGE"));
				requests = message.getString("method") + message.getJSONArray("params") + requests;
			} else {
				requests += " " + request.getData();
			}
		}
		// The list is emptied so that the next call reports only newer requests.
		host.outside.clear();
		return requests;
	}

	@Test
	public void aReceivedMissionIsStoredAndAcknowledgedOnItsScreen() throws Exception {
		// The frame is built as the server sends it: type 159, with the mission's fields joined by
		// \6.
		FrameParser.INSTANCE.dispatchFrame(DispatchServer.frame(159, 1, 9, DateFormatter.toBytes(MISSION.replace('|', '\6'))));
		host.await(() -> host.top() instanceof Mission_Acquittement);
		assertTrue(host.screen().contains("Nouvelle mission :  | Ambulance"));
		host.tap("Acquitter");
		// Acknowledging leaves no screen on top.
		assertNull(host.top());
		assertTrue(queue().isEmpty());
		// The acknowledgement sets status 10 and queues a frame 160 that starts with the code, the
		// status, and empty fields.
		assertEquals(10, status(dao().findIdByMissionCode("M42")));
		assertTrue(sent(160).get(0).startsWith("M42|10||||0|"));
	}

	@Test
	public void theAcknowledgementKeepsTheScreenOnOnlyWhileShown() {
		ActivityController<Mission_Acquittement> screen = Robolectric.buildActivity(Mission_Acquittement.class,
				new Intent().putExtra("idMission", store(0))).setup();
		assertTrue(screen.get().wakeLock.isHeld());
		screen.pause().stop();
		assertFalse(screen.get().wakeLock.isHeld());
		screen.start().resume();
		assertTrue(screen.get().wakeLock.isHeld());
	}

	@Test
	public void aMissionReceivedAgainIsAcknowledgedAsChangedAndKeepsItsStatus() throws Exception {
		long id = store(20);
		// The frame reuses code M42 with another drop-off place, so the stored mission changes
		// while keeping its status of 20.
		FrameParser.INSTANCE.dispatchFrame(DispatchServer.frame(159, 1, 9, DateFormatter.toBytes(MISSION.replace("Clinique Sud", "Clinique Est").replace('|', '\6'))));
		host.await(() -> host.top() instanceof Mission_Acquittement);
		assertTrue(host.screen().contains("Mission modifiée :  | Ambulance"));
		assertTrue(host.screen().contains("Clinique Est"));
		host.tap("Acquitter");
		assertTrue(queue().isEmpty());
		assertEquals(20, status(id));
		assertTrue(sent(160).get(0).startsWith("M42|20|"));
	}

	@Test
	public void acknowledgingAndWritingOpensAMessageToTheAuthorUnlessTheMissionIsGone() throws Exception {
		for (String code : new String[]{"M1", "M2"}) {
			// Each mission is stored at status 0 with field 0, its code, replaced.
			long id = store(0, 0, code);
			host.app.sendBroadcast(new Intent("com.lornevel.lanlelia.ACQUIT_MISSION_INTENT").setPackage(host.app.getPackageName()).putExtra("idMission", id));
			host.step();
			if (code.equals("M1")) {
				// Removed while the screen was away: it reads the mission again when it comes back.
				dao().db.delete("Mission", "_id=?", new String[]{"" + id});
				// Covering the screen with the list and then finishing the list brings the screen
				// back, where it reads the mission again and finds it gone.
				host.app.startActivity(new Intent(host.app, Mission_List.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				host.step();
				host.top().finish();
				host.step();
			}
			// For M1 this tap queues nothing, so the single frame 160 counted below is M2's.
			host.tap("Acquitter et écrire un message");
		}
		assertTrue(host.top() instanceof Message_Nouveau);
		// 7 is the template's field 22, which theMissionFrameMapsItsFields shows maps to the
		// author id.
		assertEquals(7, host.top().getIntent().getLongExtra("idAuteur", 0));
		assertEquals(1, sent(160).size());
		assertTrue(sent(160).get(0).startsWith("M2|10|"));
	}

	@Test
	public void aRemovalShowsItsNoticeOnTheListUntilRead() throws Exception {
		long id = store(10);
		// A removal frame, type 164, carries only the mission code.
		FrameParser.INSTANCE.dispatchFrame(DispatchServer.frame(164, 1, 9, DateFormatter.toBytes("M42")));
		host.await(() -> host.top() instanceof Mission_List);
		assertNull(dao().findById(id));
		assertTrue(host.screen().contains("Numéro de la mission annulée : M42  DUPONT Jean"));
		host.tap("OK");
		assertTrue(queue().isEmpty());
		// Reading the notice resets both the display state and the count of pending removals to 0.
		assertEquals(0, LanleliaApplication.eventQueue.getDisplayState());
		assertEquals(0, LanleliaApplication.eventQueue.pendingRemoveCount.get());
		assertTrue(host.screen().startsWith("[Mission_List]"));
	}

	@Test
	public void aRemovalWhoseTextHoldsTheSeparatorShowsItsNotice() throws Exception {
		// The patient field holds the same '|' the test uses as a separator, and the notice must
		// still show it whole.
		store(10, 2, "DUPONT | Jean");
		FrameParser.INSTANCE.dispatchFrame(DispatchServer.frame(164, 1, 9, DateFormatter.toBytes("M42")));
		host.await(() -> host.top() instanceof Mission_List);
		assertTrue(host.screen().contains("Numéro de la mission annulée : M42  DUPONT | Jean"));
	}

	@Test
	public void missionsQueuedWhileTheDisplayLoopHoldsTheListAndSetsItsStateBlockNoThread() throws Exception {
		store(10);
		BufferedEventQueue events = LanleliaApplication.eventQueue;
		// The display loop stops here; its part is played below, and it shows nothing after the test.
		events.running = false;
		events.join();
		// One thread stores a mission and the other queues a removal; both must take the mission
		// list's lock.
		Thread[] adders = {new Thread(() -> dao().addMission(new MissionRecord(new ArrayList<>(Arrays.asList(MISSION.split("\\|", -1)))))),
				new Thread(() -> events.addRemovedMission(1, "M1", 7, ""))};
		// As the display loop does: the list's lock, then the state setter.
		Thread display = new Thread(() -> {
			synchronized (events.missionQueue) {
				for (Thread adder : adders) {
					adder.start();
					// Each adder is started and waited on until it is blocked on the list's lock,
					// so both are waiting when the state is set.
					while (adder.getState() != Thread.State.BLOCKED) {
						Thread.yield();
					}
				}
				// The state is set while the list is locked and both adders are blocked. If the
				// setter waited on either adder, this thread would never finish and the joins
				// would run out after five seconds.
				events.setDisplayState(0);
			}
		});
		display.start();
		display.join(5000);
		for (Thread adder : adders) {
			adder.join(5000);
		}
		// Both adders got through once the lock was released, leaving one entry each.
		assertEquals(2, queue().size());
	}

	@Test
	public void theListShowsRunningAndFinishedMissionsAndOpensOne() throws Exception {
		// Status 10 shows in the running tab and status 50 in the finished tab.
		store(10, 0, "M1", 2, "DUPONT Jean");
		long finished = store(50, 0, "M2", 2, "MARTIN Paul");
		host.app.startActivity(new Intent(host.app, Mission_List.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		host.step();
		assertTrue(host.screen().contains("DUPONT Jean") && !host.screen().contains("MARTIN Paul"));
		host.tap("Terminées");
		assertTrue(host.screen().contains("MARTIN Paul") && !host.screen().contains("DUPONT Jean"));
		ListView list = host.top().findViewById(android.R.id.list);
		// The finished tab holds one row, so row 0 is the MARTIN Paul mission.
		list.performItemClick(list.getChildAt(0), 0, 0);
		host.step();
		assertEquals(finished, ((Mission_View) host.top()).missionId);
		assertTrue(host.screen().contains("MARTIN Paul | Motif | Consultation"));
	}

	@Test
	public void theStatusAdvancesFromTheMissionScreenThroughItsDialogs() throws Exception {
		AppContext.putBoolean("BONDETRANSPORT", true);
		long id = store(0);
		view(id);
		// From status 0 the button acknowledges without a dialog; each later step waits for an OK.
		click(R.id.btnConfirmMission);
		assertEquals(10, status(id));
		click(R.id.btnConfirmMission);
		host.tap("OK");
		assertEquals(20, status(id));
		click(R.id.btnConfirmMission);
		host.tap("OK");
		// Before the pickup, the prealert is offered; it goes as a message.
		host.tap("Enregistrer");
		assertEquals(30, status(id));
		assertTrue(sent(156).get(0).startsWith("Pré-alerte dépose : DUPONT Jean|"));
		// The regex keeps each frame's code and status and drops the rest, so the three steps can
		// be compared in order.
		assertEquals("[M42|10|, M42|20|, M42|30|]", sent(160).toString().replaceAll("(\\|\\d+\\|)[^,\\]]*", "$1"));
		assertTrue(host.screen().contains("<Dépose>"));
	}

	@Test
	public void theDropOffWaitsForTheSignature() throws Exception {
		AppContext.putBoolean("SIGNATURE", true);
		long id = store(30);
		view(id);
		// The first pass cancels the signature and the second confirms it; only confirming moves
		// the status from 30 to 40.
		for (String answer : new String[]{"Annuler", "Confirmer"}) {
			click(R.id.btnConfirmMission);
			confirm();
			// Request code 1 is the start-up's permission screen: cancelling it ends the app.
			assertNotEquals(1, shadowOf(host.app).peekNextStartedActivityForResult().requestCode);
			host.step();
			CaptureSignature signature = (CaptureSignature) host.top();
			assertEquals("M42", signature.idMission);
			// A stroke from (10,10) to (40,30) gives the signature view a drawing before the
			// answer is tapped.
			signature.signatureView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			signature.signatureView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 40, 30, 0));
			host.tap(answer);
			assertTrue(host.screen().startsWith("[Mission_View]"));
			assertEquals(answer.equals("Annuler") ? 30 : 40, status(id));
		}
		// The cancelled pass queued no frame 160, so the first one holds status 40.
		assertTrue(sent(160).get(0).startsWith("M42|40|"));
	}

	@Test
	public void theLastStepAsksForAnAppointmentSentAsFrame163() throws Exception {
		long id = store(40);
		view(id);
		click(R.id.btnConfirmMission);
		host.tap("OK");
		// Ending the mission sets status 50 and opens Prdv_View, with no Mission_View left below
		// it.
		assertEquals(50, status(id));
		Prdv_View prdv = (Prdv_View) host.top();
		assertFalse(host.screen().contains("Mission_View"));
		host.tap("Avec aide");
		// Tomorrow's date keeps the appointment in the future, since past dates are refused, as
		// the next test shows.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		click(R.id.txt_prdv_title2);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		confirm();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 5);
		confirm();
		click(R.id.txt_titre_prdv2);
		((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText("Hall B");
		confirm();
		// The expected text is the day, month and two-digit year, separated by dots, followed by
		// the 09:05 chosen in the time picker.
		String start = new SimpleDateFormat("dd.MM.yy").format(tomorrow.getTime()) + " 09:05";
		assertEquals(start, prdv.startDateView.getText().toString());
		host.tap("Envoyer");
		// Frame 163's sub-fields are separated by '/': they hold the patient, the mission code,
		// the start, and the place Hall B typed in the dialog.
		assertTrue(sent(163).get(0).startsWith("1/DUPONT Jean/M42/" + start + "///Hall B///1/|"));
		assertTrue(prdv.isFinishing());
	}

	@Test
	public void anAppointmentInThePastInTheWrongOrderOrWithoutItsTimeIsRefused() throws Exception {
		long id = store(50);
		host.app.startActivity(new Intent(host.app, Prdv_View.class).putExtra("idMission", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		host.step();
		Prdv_View prdv = (Prdv_View) host.top();
		// The cases are, in order: a start in the past; an end after the deadline; a start after
		// the end; a start without its time; and a deadline written in another time format.
		String[][] cases = {{"01.01.20 10:00", "", ""}, {"", "01.01.40 10:00", "01.01.39 10:00"}, {"01.01.40 10:00", "01.01.39 10:00", ""}, {"01.01.40 ", "", ""}, {"", "", "01.01.40 10h00"}};
		for (String[] dates : cases) {
			// Resetting the toasts makes a case that shows no toast read null rather than the text
			// left by the previous case.
			ShadowToast.reset();
			prdv.startDateView.setText(dates[0]);
			prdv.endDateView.setText(dates[1]);
			prdv.deadlineView.setText(dates[2]);
			host.tap("Envoyer");
			// The last case shows no toast, yet nothing is sent and the screen stays open, as the
			// checks after the loop show.
			assertEquals(dates[2].endsWith("h00") ? null : "Date ou heure de rendez-vous incorrecte", ShadowToast.getTextOfLatestToast());
		}
		assertTrue(sent(163).isEmpty());
		assertFalse(prdv.isFinishing());
	}

	@Test
	public void navigationGoesToThePickupThenTheDropOffFromTheMenuAndTheButton() throws Exception {
		view(store(10));
		Mission_View screen = (Mission_View) host.top();
		// Coordinates are sent as integers scaled by 100000, with the longitude as mX: the
		// pickup's 45.5 and 4.75 become mY 45500000 and mX 4750000.
		String pickup = "startNav[[{\"mX\":4750000,\"mY\":45500000}],1]";
		String dropOff = "startNav[[{\"mX\":4500000,\"mY\":45250000}],1]";
		// At status 10 this button starts navigation to the pickup.
		click(R.id.btnDeclineMission);
		assertEquals(pickup, outside());
		// Without a navigation service bound, the menu also opens the place as a geo: link.
		screen.openContextMenu(screen.findViewById(R.id.txtMissionContact));
		// Item 0 of the context menu starts navigation to the place the pressed view shows.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		host.step();
		assertEquals(pickup + " geo:45.5,4.75", outside());
		screen.openContextMenu(screen.findViewById(R.id.txtMissionAddress));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		host.step();
		assertEquals(dropOff + " geo:45.25,4.5", outside());
		// Setting the status to 30 in memory is enough to move the button's target to the
		// drop-off.
		screen.mission.status = 30;
		click(R.id.btnDeclineMission);
		assertEquals(dropOff, outside());
	}

	@Test
	public void theNavigationAppsReplyStartsTheRouteToItsPoint() throws Exception {
		String reply = "{\"result\":{\"mPosition\":{\"mX\":4750000,\"mY\":45500000}}}";
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rncreply://json?reply=" + Uri.encode(reply))).setClass(host.app, Navigation.class);
		int sdk = Build.VERSION.SDK_INT;
		// The link is opened once at the current SDK and once at N_MR1; the real value is restored
		// in finally so later tests are not affected.
		for (int version : new int[]{sdk, Build.VERSION_CODES.N_MR1}) {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", version);
			try {
				host.app.startActivity(new Intent(link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				host.step();
			} finally {
				ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
			}
			// The Navigation screen passes the route on and finishes, leaving no screen on top.
			assertNull(host.top());
			assertEquals("startNav[[{\"mX\":4750000,\"mY\":45500000}],1]", outside());
		}
	}

	@Test
	public void linkedMissionsListThoseThatNameThePatientAndOpenOne() throws Exception {
		long selected = store(10, 0, "M1", 19, "G1\u00b6MARTIN");
		long linked = store(20, 0, "M2", 2, "MARTIN Paul", 19, "G1\u00b6DUPONT");
		store(50, 0, "M3", 2, "MARTIN Luc", 19, "G1\u00b6DUPONT");
		store(10, 0, "M4", 2, "DURAND Eva", 19, "G2\u00b6DURAND");
		store(10, 0, "M5", 2, "PETIT Marc", 19, "DUPONT");
		view(selected);
		host.tap("Simultanés");
		Simultanes screen = (Simultanes) host.top();
		// Only M2 is listed. M3 is finished, M4 is in group G2, M5's field has no group before the
		// name, and the selected M1 is left out.
		assertEquals(1, screen.missions.size());
		assertEquals(linked, screen.missions.get(0).recordKey);
		ListView list = screen.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		host.step();
		assertEquals(linked, ((Mission_View) host.top()).missionId);
	}

	@Test
	public void aLinkedMissionNamingThePatientTwiceIsListedOnce() throws Exception {
		long selected = store(10, 0, "M1", 19, "G1\u00b6MARTIN");
		// Two names follow the group, yet the mission is listed once.
		store(20, 0, "M2", 2, "MARTIN Paul", 19, "G1\u00b6DUPONT\u00b6Jean");
		view(selected);
		host.tap("Simultanés");
		assertEquals(1, ((Simultanes) host.top()).missions.size());
	}

	@Test
	public void theServicePassRaisesTheLateAlertOfAMissionNotPickedUpInTimeOnceWhileTheSettingIsOn() throws Exception {
		// Mission times are in seconds after DateFormatter.referenceTime, so now is expressed in
		// those units; field 4 is the pickup time.
		long now = (System.currentTimeMillis() - DateFormatter.referenceTime) / 1000;
		// Only this mission is late: it is at status 20 with a pickup ten minutes past. M43 is
		// already at 30, M44 is due in ten minutes, and M45 has no time.
		long late = store(20, 4, "" + (now - 600));
		store(30, 0, "M43", 4, "" + (now - 600));
		store(20, 0, "M44", 4, "" + (now + 600));
		store(20, 0, "M45");
		// With ALERTE_RETARD off, the pass queues nothing.
		ServiceState.queueLateMissions(host.app);
		assertTrue(queue().isEmpty());
		AppContext.putBoolean("ALERTE_RETARD", true);
		ServiceState.queueLateMissions(host.app);
		host.await(() -> host.top() instanceof AlerteRetard);
		assertTrue(host.screen().contains("Mission en retard"));
		assertTrue(host.tap("Continuer la mission"));
		assertEquals(late, ((Mission_View) host.top()).missionId);
		// A second pass queues nothing for the mission already alerted.
		ServiceState.queueLateMissions(host.app);
		assertTrue(queue().isEmpty());
	}

	@Test
	public void theMissionFrameMapsItsFields() {
		ArrayList<String> cells = new ArrayList<>(Arrays.asList(MISSION.split("\\|", -1)));
		// 800000000 seconds after referenceTime gives the pickup date referenceTime + 800000000000
		// ms.
		cells.set(4, "800000000");
		// Field 20 decides urgent: this text gives true, while "Mission samu" below gives false.
		cells.set(20, "TRANSFERT MISSION SAMU 69");
		// Emptying field 22 gives an author id of 0.
		cells.set(22, "");
		MissionRecord mission = new MissionRecord(cells);
		// The template's empty date fields map to new Date(0).
		assertEquals(new Date(0), mission.appointmentDate);
		assertEquals(new Date(DateFormatter.referenceTime + 800000000000L), mission.pickupDate);
		assertEquals(new Date(0), mission.dropOffDate);
		assertEquals("45.5/4.75/45.25/4.5", mission.pickupLatitude + "/" + mission.pickupLongitude + "/" + mission.dropOffLatitude + "/" + mission.dropOffLongitude);
		assertTrue(mission.urgent);
		assertEquals(0, mission.authorId);
		assertEquals(0, mission.status);
		cells.set(20, "Mission samu");
		assertFalse(new MissionRecord(cells).urgent);
	}

	@Test
	public void eachStatusHasItsButtonAndItsNextStep() throws Exception {
		view(store(0));
		Mission_View screen = (Mission_View) host.top();
		// Each row gives the status, the urgent flag, the button label and the next status. Urgent
		// missions gain steps 25 and 35, and 50 stays at 50.
		Object[][] steps = {{0, false, "Acquitter", 10}, {10, false, "Début de mission", 20}, {20, false, "Prise en charge", 30},
				{30, false, "Dépose", 40}, {40, false, "Fin de mission", 50}, {50, false, "Mission terminée", 50},
				{20, true, "Arrivée sur zone", 25}, {25, true, "Prise en charge", 30}, {30, true, "Arrivée à l'hôpital", 35},
				{35, true, "Dépose", 40}};
		for (Object[] step : steps) {
			screen.mission.status = (Integer) step[0];
			screen.mission.urgent = (Boolean) step[1];
			// refreshView must run for the button label to follow the fields changed in memory.
			screen.refreshView();
			assertEquals(step[2], ((TextView) screen.findViewById(R.id.btnConfirmMission)).getText().toString());
			assertEquals(step[3], MissionDisplay.nextStatus(screen.mission));
		}
		// Without the drop-off step, the pickup ends the mission.
		AppContext.putBoolean("GESTION_TERMINE", false);
		screen.mission.urgent = false;
		screen.mission.status = 30;
		screen.refreshView();
		assertEquals("Fin de mission", ((TextView) screen.findViewById(R.id.btnConfirmMission)).getText().toString());
		assertEquals(50, MissionDisplay.nextStatus(screen.mission));
	}
}
