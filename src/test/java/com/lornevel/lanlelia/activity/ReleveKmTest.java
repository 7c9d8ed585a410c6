package com.lornevel.lanlelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.lornevel.lanlelia.AppRun;
import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.socket.BufferedEventQueue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The odometer readings: the mission's at pickup and drop-off (ReleveKm), the vehicle's at start-up (ReleveKmVehicule). */
@RunWith(RobolectricTestRunner.class)
public class ReleveKmTest extends AppRun {

	private void enter(String reading) throws Exception {
		((TextView) host.top().findViewById(R.id.otb_releve_km_entree)).setText(reading);
		host.tap("Valider");
	}

	private void confirmNextStep() throws Exception {
		host.top().findViewById(R.id.btnConfirmMission).performClick();
		host.tap("OK");
	}

	@Test
	public void theMissionAsksForTheOdometerAtPickupAndDropOffAndSendsTheKilometres() throws Exception {
		setting("LISTREMONTEESKM", "5");
		launch();
		ContentValues started = new ContentValues();
		started.put("STATUT", 20);
		storeMission(started);
		openMission();

		confirmNextStep();
		assertTrue(host.top() instanceof ReleveKm);
		enter("99950");
		assertEquals(List.of("30|99950"), rows("SELECT STATUT, KM_MISSION FROM Mission"));
		assertEquals(1, rows("SELECT 1 FROM DataToSend WHERE TypeBlob = 160 AND CAST(dataBLOB AS TEXT) LIKE 'M42\u000630\u0006%\u000699950\u0006%'").size());

		// The odometer has 5 digits: it went round past 99999.
		confirmNextStep();
		enter("00120");
		assertEquals(List.of("40|170"), rows("SELECT STATUT, KM_MISSION FROM Mission"));
		assertEquals(1, rows("SELECT 1 FROM DataToSend WHERE TypeBlob = 160 AND CAST(dataBLOB AS TEXT) LIKE 'M42\u000640\u0006%\u0006170\u0006%'").size());
		assertEquals(1, rows("SELECT 1 FROM Messages WHERE contenu LIKE 'DUPONT Jean - % - 170 Km'").size());
		assertTrue(host.top() instanceof com.lornevel.lanlelia.activity.missions.Mission_View);
	}

	@Test
	public void theDropOffKilometresAreTheDifferenceAndAtLeastOne() throws Exception {
		setting("LISTREMONTEESKM", "6");
		launch();
		for (String reading : new String[]{"1170", "1000"}) {
			ContentValues pickedUp = new ContentValues();
			pickedUp.put("STATUT", 30);
			pickedUp.put("KM_MISSION", "1000");
			start(new Intent(host.app, ReleveKm.class).putExtra("idMission", storeMission(pickedUp)));
			enter(reading);
		}
		assertEquals(List.of("40|170", "40|1"), rows("SELECT STATUT, KM_MISSION FROM Mission"));
	}

	@Test
	public void anEmptyReadingIsRefused() throws Exception {
		setting("LISTREMONTEESKM", "5");
		launch();
		ContentValues started = new ContentValues();
		started.put("STATUT", 20);
		start(new Intent(host.app, ReleveKm.class).putExtra("idMission", storeMission(started)));
		host.tap("Valider");
		assertTrue(host.top() instanceof ReleveKm);
		start(new Intent(host.app, ReleveKmVehicule.class));
		host.tap("Valider");
		assertTrue(host.top() instanceof ReleveKmVehicule);
		assertEquals("Saisissez le relevé du compteur", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("20"), rows("SELECT STATUT FROM Mission"));
		assertEquals(List.of(), rows("SELECT 1 FROM DataToSend WHERE TypeBlob IN (160, 165)"));
	}

	@Test
	public void theVehicleOdometerIsAskedAtStartUpAndSent() throws Exception {
		setting("LISTRELEVECPT", "1");
		launch();
		host.await(() -> host.top() instanceof ReleveKmVehicule);
		// Reading it is mandatory: no cancel.
		assertFalse(host.screen().contains("Annuler"));
		enter("123456");
		assertFalse(host.top() instanceof ReleveKmVehicule);
		assertEquals(1, rows("SELECT 1 FROM DataToSend WHERE TypeBlob = 165 AND priority = 2 AND CAST(dataBLOB AS TEXT) LIKE '123456\u0006_%'").size());
		assertTrue(LanleliaApplication.eventQueue.releveVehicleQueue.isEmpty());
		assertEquals(0, LanleliaApplication.eventQueue.getDisplayState());
	}

	@Test
	public void theVehicleOdometerScreenKeepsTheScreenOnOnlyWhileShown() {
		LanleliaApplication.eventQueue = new BufferedEventQueue();
		ActivityController<ReleveKmVehicule> screen = Robolectric.buildActivity(ReleveKmVehicule.class).setup();
		screen.pause().resume().pause().stop();
		assertFalse(screen.get().wakeLock.isHeld());
		screen.start().resume();
		assertTrue(screen.get().wakeLock.isHeld());
		screen.pause().stop().destroy();
		assertFalse(screen.get().wakeLock.isHeld());
	}
}
