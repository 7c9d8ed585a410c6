/*
 * Drives the app's UDP link end to end inside Robolectric against a DispatchServer on a free local
 * port. start() captures standard output, runs the server loop on its own thread, points the Host
 * at the server's port, installs a fresh event queue and waits until the app is connecting. stop()
 * undoes this. Each test reads back what the server received from the captured output. What the
 * app stored is read from the DAOs and from the DataToSend table.
 */
package com.lornevel.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.model.MissionRecord;
import app.model.TimeRecord;
import app.storage.DataStore;
import app.storage.MessageDao;
import app.storage.MissionDao;

import com.lornevel.lanlelia.Host;
import com.lornevel.lanlelia.LanleliaApplication;

import dispatch.DispatchServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The UDP link with the stand-in dispatch server: registration, the server's frames and the acknowledgements. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
	/**
	 * Pipe-separated fields. The assertions expect field 3 as patientName, 8 as pickupPlace, 15 as
	 * dropOffLatitude, 23 as authorId and 24 as author, so moving any field breaks them.
	 */
	static final String MISSION = "M42|A|DUPONT Jean|15/12/2026 10:00|15/12/2026 09:30|Lyon|69003|Hopital Nord|45.74|4.88"
			+ "|15/12/2026 10:30|Villeurbanne|69100|Clinique Sud|45.77|4.89|A|Consultation|N|G1|RAS|O|7|Regulation";
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private Host host;
	private DispatchServer server;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(printed, true));
		host = new Host();
		// Port 0 takes any free port, which is read back from the socket when configuring the
		// host.
		server = new DispatchServer(0);
		new Thread(server::serve).start();
		host.configure(server.socket.getLocalPort());
		// A fresh queue is needed for each test, because the tests assert on missionQueue
		// positions 0 and 1 and on messageQueue's size.
		LanleliaApplication.eventQueue = new BufferedEventQueue();
		host.app.startServices();
		host.await(() -> host.app.isConnecting());
	}

	@After
	public void stop() {
		System.setOut(console);
		server.socket.close();
		host.close();
	}


	/**
	 * Matches against all output so far, so a line printed earlier still counts, and a wait for
	 * message 1 is also met by message 10 and later.
	 */
	private boolean serverGot(String line) {
		return printed.toString().contains(line);
	}

	@Test
	public void registersWithTheServerAndAcknowledgesItsAnswer() throws Exception {
		assertEquals(1, LornevelProtocol.mobileId);
		assertTrue(LornevelProtocol.connection.isConnected());
		host.await(() -> serverGot("< type 151 mobile 1 message 1"));
	}

	@Test
	public void storesAMissionAndAcknowledgesIt() throws Exception {
		server.command("mission " + MISSION);
		MissionDao missions = (MissionDao) MissionDao.getInstance();
		// The lookup gives 0 while the mission is absent, so this waits until it is stored.
		host.await(() -> missions.findIdByMissionCode("M42") != 0);
		MissionRecord mission = missions.findById(missions.findIdByMissionCode("M42"));
		assertEquals("DUPONT Jean", mission.patientName);
		assertEquals("Hopital Nord", mission.pickupPlace);
		assertEquals("45.77", mission.dropOffLatitude);
		assertEquals("Regulation", mission.author);
		assertEquals(7, mission.authorId);
		// The stored mission is queued with code 0, and its removal later follows at index 1 with
		// code 2.
		assertEquals(0, LanleliaApplication.eventQueue.missionQueue.get(0).code);
		host.await(() -> serverGot("< type 151 mobile 1 message 2"));
	}

	@Test
	public void removesAMissionAndQueuesTheNotice() throws Exception {
		server.command("mission " + MISSION);
		MissionDao missions = (MissionDao) MissionDao.getInstance();
		host.await(() -> missions.findIdByMissionCode("M42") != 0);
		server.command("remove M42");
		host.await(() -> missions.findIdByMissionCode("M42") == 0);
		SocketFrame notice = LanleliaApplication.eventQueue.missionQueue.get(1);
		assertEquals(2, notice.code);
		// The notice text is expected to start with the mission code, then 1, then the patient
		// name.
		assertTrue(notice.text.startsWith("M42|1|DUPONT Jean"));
		host.await(() -> serverGot("< type 151 mobile 1 message 3"));
	}

	@Test
	public void storesAMessageOnceEvenWhenTheServerSendsItAgain() throws Exception {
		server.command("message 15/12/2026 08:00|Regulation|Passez au garage|x|1|7");
		host.await(() -> serverGot("< type 151 mobile 1 message 2"));
		TimeRecord message = MessageDao.getInstance().findById(1);
		assertEquals("Passez au garage", message.note);
		assertEquals("Regulation", message.label);
		assertEquals(7, message.index);
		assertEquals(1, LanleliaApplication.eventQueue.messageQueue.size());

		// The same frame again, as when our acknowledgement was lost.
		FrameParser.INSTANCE.dispatchFrame(DispatchServer.frame(156, 1, 2, util.DateFormatter.toBytes(
				"" + util.DateFormatter.toText(util.DateFormatter.dateToBytes(message.lastUpdated)) + "\6Regulation\6Passez au garage\6x\6" + "1\0067")));
		// The frame just dispatched repeats message 2 with its fields split by character 6, and
		// \0067 is that separator followed by the digit 7. run(500) gives it time to be handled
		// before the rows are counted.
		host.run(500);
		Cursor cursor = MessageDao.getInstance().db.rawQuery("SELECT COUNT(*) FROM Messages", null);
		cursor.moveToFirst();
		assertEquals(1, cursor.getInt(0));
		cursor.close();
	}

	@Test
	public void keepsAFrameUntilTheServerAcknowledgesIt() throws Exception {
		// With the server gone no acknowledgement can arrive, so the frame stays in DataToSend
		// until the test supplies one.
		server.socket.close();
		LornevelProtocol.getMessageSender().sendAccountInfo("12", "34", "D");
		DataStore store = DataStore.getInstance();
		host.await(() -> sentId(store) > 0);
		// Sent, kept, and due again only a minute later.
		assertTrue(store.getFirstByPriority(2) == null);

		// An acknowledgement is type 151 naming our message id; once it is handled the row must
		// disappear, so sentId falls to -1.
		FrameParser.INSTANCE.dispatchFrame(DispatchServer.frame(151, 1, sentId(store), new byte[]{0}));
		host.await(() -> sentId(store) == -1);
	}

	@Test
	public void aNewFrameTakesNoIdThatAKeptFrameHolds() throws Exception {
		server.socket.close();
		DataStore store = DataStore.getInstance();
		// A kept frame the new one must not collide with: with the counter reset to 1, frame 168
		// is expected to get id 6.
		store.addDataToSend(165, new byte[]{1}, 2, 5, 0);
		// As after the link's restart: the counter is back at 1.
		LornevelProtocol.instance.senderThread.sequenceNumber = 1;
		LornevelProtocol.getMessageSender().sendAccountInfo("12", "34", "D");
		host.await(() -> sentId(store) > 0);
		assertEquals(6, sentId(store));
	}

	/** The message id of our frame 168 once sent (0 before), -1 when it is gone. */
	private static int sentId(DataStore store) {
		Cursor cursor = store.database.rawQuery("SELECT IdMessage FROM DataToSend WHERE TypeBlob = 168", null);
		int id = cursor.moveToFirst() ? cursor.getInt(0) : -1;
		cursor.close();
		return id;
	}

	@Test
	public void losesTheLinkAfterTwoMinutesOfSilence() throws Exception {
		server.socket.close();
		// This is 121 seconds back, just past the two minutes of silence the test name gives.
		LornevelProtocol.instance.lastReceivedDate = new Date(System.currentTimeMillis() - 121000L);
		host.await(() -> !LornevelProtocol.connection.isConnected());
		assertEquals(0, host.app.state);
		assertFalse(host.app.isActive());
	}
}
