/*
 * Drives the GPS targeting screen through the app's test host. A mission is stored at a given
 * status and a position fix is saved through GpsService. The screen's point buttons are then
 * tapped or checked for visibility. The first test checks that choosing the drop-off writes the
 * fix into the drop-off columns only. The second reopens the screen once for each value of the
 * LISTCIBLAGEGPS setting.
 */
package com.lornevel.lanlelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.location.Location;
import android.view.View;

import app.location.gps.GpsService;

import com.lornevel.lanlelia.AppRun;
import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.missions.Mission_View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GPS targeting: the driver stores where they stand as a point of the mission. */
@RunWith(RobolectricTestRunner.class)
public class CiblageGpsTest extends AppRun {

	@Test
	public void theDriverStoresTheirPositionAsTheDropOff() throws Exception {
		launch();
		ContentValues droppedOff = new ContentValues();
		droppedOff.put("STATUT", 40);
		droppedOff.put("PRISE_EN_CHARGE_POINT", "Hopital Nord");
		droppedOff.put("DEPOSE_POINT", "Clinique Sud");
		storeMission(droppedOff);
		Location fix = new Location("gps");
		fix.setLatitude(45.77);
		fix.setLongitude(4.89);
		fix.setTime(System.currentTimeMillis());
		// The fix is saved before the mission and its targeting screen open; it is the position
		// the drop-off button later writes into the mission.
		GpsService.saveLocation(GpsService.getInstance(), fix);
		openMission();

		host.tap("Ciblage GPS");
		// The two point buttons are the last items on screen: the mission's next point first, then
		// the drop-off.
		assertTrue(host.screen().endsWith("<Prochain point de la mission> | <Point de dépose>"));
		host.tap("Point de dépose");
		// Picking a point closes the targeting screen and returns to the mission's screen.
		assertTrue(host.top() instanceof Mission_View);
		// The pickup cells stay empty and the drop-off gets the fix at six decimals, so 45.77 is
		// stored as 45.770000 and 4.89 as 4.890000.
		assertEquals(List.of("||45.770000|4.890000"),
				rows("SELECT PRISE_EN_CHARGE_LATITUDE, PRISE_EN_CHARGE_LONGITUDE, DEPOSE_LATITUDE, DEPOSE_LONGITUDE FROM Mission"));
	}

	@Test
	public void thePointButtonsFollowLISTCIBLAGEGPS() throws Exception {
		launch();
		ContentValues pickedUp = new ContentValues();
		pickedUp.put("STATUT", 30);
		pickedUp.put("PRISE_EN_CHARGE_POINT", "Hopital Nord");
		pickedUp.put("PRISE_EN_CHARGE_LATITUDE", "45.74");
		pickedUp.put("DEPOSE_POINT", "Clinique Sud");
		pickedUp.put("DEPOSE_LATITUDE", "45.77");
		pickedUp.put("DEPOSE_LONGITUDE", "4.89");
		// Only the pickup latitude is set, while both drop-off coordinates are set, so each rule
		// hides a different set of buttons.
		long id = storeMission(pickedUp);
		// 0: both points; 1: those whose coordinates are not both known; 2: those whose latitude is not known.
		String[] shown = {"pickup drop-off", "pickup", ""};
		// Traced: rule 0 shows both buttons; rule 1 keeps the pickup, whose longitude is missing,
		// and hides the drop-off; rule 2 hides both, since both latitudes are known.
		for (int rule = 0; rule <= 2; rule++) {
			setting("LISTCIBLAGEGPS", "" + rule);
			// A new screen is started on each pass so that it reads the setting just written.
			start(new Intent(host.app, CiblageGPS_View.class).putExtra("idMission", id));
			// The pickup label comes first and the result is trimmed, so both buttons give "pickup
			// drop-off" and none gives an empty string.
			String points = (visible(R.id.contactPointButton) ? "pickup " : "") + (visible(R.id.rdvPointButton) ? "drop-off" : "");
			assertEquals(shown[rule], points.trim());
		}
	}

	/**
	 * Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
	 */
	private boolean visible(int id) {
		return host.top().findViewById(id).getVisibility() == View.VISIBLE;
	}
}
