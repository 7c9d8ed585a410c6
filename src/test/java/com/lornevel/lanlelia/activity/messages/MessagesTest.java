/*
 * Covers the message screens end to end. A DispatchServer on a free port pushes a message to the
 * launched app, and the acknowledgement screen is checked along with its sounds and wake lock.
 * Stored messages are listed, opened, swiped and marked read. New messages are written and queued
 * for the server. MessageDao's cursor mapping is checked on raw rows. Messages enter through
 * MessageDao and are read back with SQL through rows.
 */
package com.lornevel.lanlelia.activity.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.MatrixCursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.model.TimeRecord;
import app.storage.MessageDao;

import com.lornevel.lanlelia.AppRun;
import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;

import dispatch.DispatchServer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Messages: received and acknowledged, listed and read, written and sent. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppRun {

	@Test
	public void aMessageFromTheServerPopsUpWithItsSoundAndIsAcknowledged() throws Exception {
		// The device plays each sound for a minute.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		List<ShadowMediaPlayer> sounds = new ArrayList<>();
		// Every player created is kept in creation order, so the last two are the ones started by
		// the incoming message.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
		// Port 0 lets the system pick a free port, which is then handed to the app through
		// configure.
		DispatchServer server = new DispatchServer(0);
		new Thread(server::serve).start();
		try {
			host.configure(server.socket.getLocalPort());
			host.launch();
			host.tap("OK");
			host.await(() -> host.app.isConnecting());
			server.command("message 15/12/2026 08:00|Regulation|Passez au garage|x|1|7");
			host.await(() -> host.top() instanceof Message_Acquit);
		} finally {
			// The socket is closed in finally, so the serving thread is not left running when a
			// wait fails.
			server.socket.close();
		}
		Message_Acquit screen = (Message_Acquit) host.top();
		assertTrue(host.screen().contains("Regulation | Passez au garage | <Acquitter>"));
		ShadowMediaPlayer siren = sounds.get(sounds.size() - 1);
		// The message sound is created just before the siren.
		assertEquals(R.raw.message, sounds.get(sounds.size() - 2).getSourceResId());
		assertEquals(R.raw.sirene, siren.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, siren.getState());
		assertTrue(screen.wakeLock.isHeld());

		host.tap("Acquitter");
		assertFalse(host.top() instanceof Message_Acquit);
		assertFalse(screen.wakeLock.isHeld());
		// Acknowledging both stops and releases the siren, which leaves its player in END.
		assertEquals(ShadowMediaPlayer.State.END, siren.getState());
		// Read, and acknowledged: the notification no longer counts it as new.
		assertEquals(List.of("1|1"), rows("SELECT IsRead, DHAcquittement > 0 FROM Messages"));
		// The event queue is left with nothing to display.
		assertTrue(LanleliaApplication.eventQueue.messageQueue.isEmpty());
		assertEquals(0, LanleliaApplication.eventQueue.getDisplayState());
	}

	@Test
	public void theListShowsReceivedOrSentMessagesAndAMessageIsReadSwipedAndMarkedRead() throws Exception {
		launch();
		receive("Passez au garage");
		receive("Rappelez la regulation");
		TimeRecord sent = new TimeRecord();
		sent.note = "Bien recu";
		sent.lastUpdated = new Date();
		MessageDao.getInstance().insertMessage(sent);
		host.tap("Messages");
		assertTrue(host.screen().matches(".*Rappelez la regulation \\| Regulation \\| .* \\| Passez au garage"));
		host.tap("Envoyés");
		assertTrue(host.screen().matches(".*<Pré-saisis> \\| Envoyé \\| .* \\| Bien recu"));
		host.tap("Reçus");

		ListView list = host.top().findViewById(android.R.id.list);
		// Clicking a row needs a view, so one is built from the adapter rather than taken from a
		// list that may not be laid out.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		host.step();
		// The counter reads 2 of 3, so the sent message counts toward the total as well.
		assertTrue(host.screen().matches(".*Message reçu \\| 2/3 \\| .* \\| Regulation \\| Rappelez la regulation \\| .*"));
		// A swipe to the right shows the message before it.
		View page = host.top().findViewById(R.id.messageView);
		// The finger moves 290 pixels to the right along one line, which the page takes as a
		// swipe.
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 100, 0));
		host.step();
		assertTrue(host.screen().matches(".* 1/3 \\| .* \\| Regulation \\| Passez au garage \\| .*"));

		host.top().onBackPressed();
		host.step();
		assertTrue(host.screen().contains("Rappelez la regulation"));
		// The message shown when leaving, 1, is read and acknowledged. Message 2, opened before
		// the swipe, stays unread. The sent message 3 was stored already read.
		assertEquals(List.of("1|1|1", "2|0|0", "3|1|0"), rows("SELECT _id, IsRead, DHAcquittement > 0 FROM Messages"));
	}

	@Test
	public void theListKeepsTheScreenOnOnlyWhileShown() throws Exception {
		launch();
		host.tap("Messages");
		Message_List list = (Message_List) host.top();
		// The list holds its wake lock while in front, loses it once another screen covers it, and
		// takes it again on return.
		assertTrue(list.wakeLock.isHeld());
		host.tap("Nouveau");
		assertFalse(list.wakeLock.isHeld());
		host.top().finish();
		host.step();
		assertTrue(list.wakeLock.isHeld());
	}

	/**
	 * Stores a received message under the Regulation label, with a fixed time so the test does not
	 * depend on the clock.
	 */
	private static void receive(String text) {
		TimeRecord message = new TimeRecord();
		message.lastUpdated = new Date(1797321600000L);
		message.label = "Regulation";
		message.note = text;
		MessageDao.getInstance().insertReceivedMessage(message);
	}

	@Test
	public void aNewMessageIsStoredAndSentWithItsPriorityAndAnEmptyOneStillLists() throws Exception {
		launch();
		host.tap("Messages");
		host.tap("Nouveau");
		((TextView) host.top().findViewById(R.id.Message1)).setText("Je serai en retard");
		((CheckBox) host.top().findViewById(R.id.messagePriority)).setChecked(true);
		host.tap("Envoyer");
		// The written message is stored as sent, already read, and urgent because the priority box
		// was ticked.
		assertEquals(List.of("Je serai en retard|0|1|1"), rows("SELECT contenu, Received, IsRead, Urgent FROM Messages"));
		// In the pattern, \6 separates the frame's fields and the final 1 is the priority flag;
		// the frame is queued with priority 2.
		assertEquals(1, rows("SELECT 1 FROM DataToSend WHERE TypeBlob = 156 AND priority = 2 AND CAST(dataBLOB AS TEXT) LIKE ?",
				"Je serai en retard\6%\6%\61").size());

		host.tap("Nouveau");
		// An empty message is still sent: the Envoyés list then has two rows, with the written
		// text last.
		host.tap("Envoyer");
		host.tap("Envoyés");
		assertEquals(2, ((ListView) host.top().findViewById(android.R.id.list)).getAdapter().getCount());
		assertTrue(host.screen().endsWith("Je serai en retard"));
	}

	@Test
	public void storedTextsReadBackWithTheUnableToSignReason() {
		MatrixCursor cursor = new MatrixCursor(MessageDao.COLUMNS);
		// Values follow MessageDao.COLUMNS, with the text in the fifth column; an empty text maps
		// to an empty note.
		cursor.addRow(new Object[]{1, 0, "0", "", "", 0, 0, 1, 0, 0});
		// A text between these marker characters reads back as a note with the unable-to-sign
		// prefix added.
		cursor.addRow(new Object[]{2, 0, "0", "", "\u0099Patient inconscient\u00b6", 0, 0, 1, 0, 0});
		cursor.moveToFirst();
		assertEquals("", MessageDao.fromCursor(cursor).note);
		cursor.moveToNext();
		assertEquals("Incapacite de signer : Patient inconscient", MessageDao.fromCursor(cursor).note);
		cursor.close();
	}

	@Test
	public void backOnAMessageNoLongerStoredClosesTheScreen() throws Exception {
		launch();
		// No message is stored under id 99, so the screen opens with nothing to show.
		host.app.sendBroadcast(new Intent("com.lornevel.lanlelia.VIEW_MESSAGE_INTENT").setPackage(host.app.getPackageName()).putExtra("idMessage", 99L));
		host.step();
		Message_View screen = (Message_View) host.top();
		// Back then finishes the screen instead of moving to another message.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
