package app.location.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.storage.DataStore;

import com.lornevel.lanlelia.Host;
import com.lornevel.lanlelia.activity.LanleliaWeb;
import com.lornevel.lanlelia.activity.ParametresActivity;
import com.lornevel.lanlelia.activity.StartupActivity;

import dispatch.DispatchServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** GPS tracking: provider choice, fixes sent as frames 166 until acknowledged, satellites, the settings check. */
@RunWith(RobolectricTestRunner.class)
public class GpsTest {
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private final Host host = new Host();
	private final LocationManager manager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
	private DispatchServer server;

	@After
	public void stop() {
		System.setOut(console);
		if (server != null) {
			server.socket.close();
		}
		host.close();
	}


	private void set(String key, Object value) {
		android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(host.app).edit();
		(value instanceof Boolean ? editor.putBoolean(key, (Boolean) value) : editor.putString(key, "" + value)).commit();
	}

	private static Location fix(long time) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(45.75);
		location.setLongitude(4.85);
		location.setBearing(90);
		location.setSpeed(12.5f);
		location.setTime(time);
		location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		return location;
	}

	private static int count(String sql, String... args) {
		Cursor cursor = DataStore.getInstance().database.rawQuery(sql, args);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	/** The satellites used in a fix: each of these counts as used when its flag is set. */
	private static GnssStatus satellites(boolean... used) {
		GnssStatus.Builder builder = new GnssStatus.Builder();
		for (int i = 0; i < used.length; i++) {
			builder.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, 30, 45, 90, true, true, used[i], false, 0, false, 0);
		}
		return builder.build();
	}

	@Test
	public void aFixAfterAnAlarmRestartReachesTheServerUntilItIsAcknowledged() throws Exception {
		System.setOut(new PrintStream(printed, true));
		server = new DispatchServer(0);
		new Thread(server::serve).start();
		host.configure(server.socket.getLocalPort());
		set("GPS_ACTIF", true);
		// The alarm brings the services back with no screen open.
		host.app.scheduleAlarm();
		AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
		shadowOf(alarms).fireAlarm(shadowOf(alarms).getScheduledAlarms().get(0));
		host.await(() -> host.app.isConnecting() && GpsService.instance != null && GpsService.instance.googleController.status != -1);

		shadowOf(manager).simulateLocation(fix(1_700_000_000_000L));
		host.await(() -> printed.toString().matches("(?s).*< type 166 mobile 1 message \\d+ fields \\[45.750000\\|4.850000\\|90\\|12.5\\|753315200\\|0].*"));
		// The server's 166 clears the frame from the outbox and from the send queue.
		host.await(() -> count("SELECT COUNT(*) FROM TrameToSend") == 0 && count("SELECT COUNT(*) FROM DataToSend WHERE TypeBlob = ?", "166") == 0);
	}

	@Test
	public void choosesTheProvidersByPermissionAndSetting() throws Exception {
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		GpsService service = GpsService.getInstance();
		host.step();
		// Location is on: both vendor services are used, the platform's own provider is not.
		assertEquals(1, service.googleController.status);
		assertEquals(1, service.huaweiManager.status);
		assertFalse(service.state.platformUpdates);

		// Huawei's needs network location.
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		service.checkLocationAvailability();
		host.step();
		assertEquals(1, service.googleController.status);
		assertEquals(0, service.huaweiManager.status);

		// Advanced location off: neither vendor, the platform's gps provider instead.
		set("LOCALISATION_AVANCE", false);
		service.checkLocationAvailability();
		assertEquals(0, service.googleController.status);
		assertEquals(0, service.huaweiManager.status);
		assertTrue(service.state.platformUpdates);

		// No location permission: no provider at all.
		set("LOCALISATION_AVANCE", true);
		shadowOf(host.app).denyPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
		service.checkLocationAvailability();
		assertEquals(0, service.googleController.status);
		assertEquals(0, service.huaweiManager.status);
		assertFalse(service.state.platformUpdates);
	}

	@Test
	public void gpsIsUsedBothAtStartUpAndByTheProvidersOnlyWhenActiveOrTargeting() throws Exception {
		set("LISTCIBLAGEGPS", "3");
		assertFalse(StartupActivity.isGpsAllowed());
		assertFalse(GpsService.hasLocationPermission());
		set("GPS_ACTIF", true);
		assertTrue(StartupActivity.isGpsAllowed());
		assertTrue(GpsService.hasLocationPermission());
	}

	@Test
	public void aFixIsQueuedOnceWithTheSatellitesUsed() throws Exception {
		GpsService.getInstance();
		host.step();
		shadowOf(manager).simulateGnssStatus(satellites(true, true, false, true));
		shadowOf(manager).simulateLocation(fix(1_700_000_000_000L));
		host.step();
		GpsWorker worker = new GpsWorker();
		worker.start();
		try {
			host.run(2500);
			// Seen on each pass, queued once, with the satellites used.
			assertEquals(1, count("SELECT COUNT(*) FROM TrameToSend"));
			Cursor cursor = DataStore.getInstance().database.rawQuery("SELECT dataBLOB, priority, IdExterne FROM DataToSend WHERE TypeBlob = ?", new String[]{"166"});
			assertTrue(cursor.moveToFirst());
			assertTrue(util.DateFormatter.toText(cursor.getBlob(0)).endsWith("\u00063"));
			assertEquals(1, cursor.getInt(1));
			assertEquals(1, cursor.getInt(2));
			cursor.close();

			shadowOf(manager).simulateLocation(fix(1_700_000_001_000L));
			host.run(1500);
			assertEquals(2, count("SELECT COUNT(*) FROM TrameToSend"));
		} finally {
			worker.running = false;
		}
	}

	@Test
	public void theAcknowledgementClearsItsFrameAndResendsStaleOnes() throws Exception {
		GpsWorker.queue(new byte[]{1});
		GpsWorker.queue(new byte[]{2});
		GpsWorker.queue(new byte[]{3});
		DataStore store = DataStore.getInstance();
		// Frame 1 went out as message 9; frame 2 was sent long ago and its send row is gone; frame 3 is recent.
		store.database.execSQL("UPDATE DataToSend SET IdMessage = ? WHERE IdExterne = ?", new Object[]{9, 1});
		store.database.execSQL("DELETE FROM DataToSend WHERE IdExterne IN (?, ?)", new Object[]{2, 3});
		store.database.execSQL("UPDATE TrameToSend SET dhLastSend = ? WHERE id = ?", new Object[]{"2020-01-01 00:00:00", 2});

		store.addDataReceived(0, 1, 9, 166, new byte[]{0});
		host.await(() -> count("SELECT COUNT(*) FROM TrameToSend WHERE id = ?", "1") == 0
				&& count("SELECT COUNT(*) FROM DataToSend WHERE IdExterne = ?", "2") == 1);
		assertEquals(0, count("SELECT COUNT(*) FROM DataToSend WHERE IdExterne IN (?, ?)", "1", "3"));
		assertEquals(2, count("SELECT COUNT(*) FROM TrameToSend"));
	}

	/** The dialog shown whose message starts so: the settings check shows one per vendor. */
	private static AlertDialog dialog(String start) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.getWindow().getDecorView().findViewById(android.R.id.message) != null
					&& ((TextView) dialog.getWindow().getDecorView().findViewById(android.R.id.message)).getText().toString().startsWith(start)) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void theSettingsRowShowsWhatEachVendorFinds() throws Exception {
		ParametresActivity activity = Robolectric.buildActivity(ParametresActivity.class).setup().get();
		ListView list = activity.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == activity.findPreference("TEST_LOCALISATION_AVANCE")) {
				list.performItemClick(null, i, i);
			}
		}
		host.step();
		for (String vendor : new String[]{"Service GPS Google : Disponible", "Service GPS Huawei : Disponible"}) {
			AlertDialog dialog = dialog(vendor);
			assertNotNull(vendor, dialog);
			View ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			assertEquals(View.VISIBLE, ok.getVisibility());
			ok.performClick();
			host.step();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void afterTheSettingsScreenTheStartUpOffersToTurnLocationOn() throws Exception {
		host.launch();
		for (int i = 0; i < 50 && !(host.top() instanceof ParametresActivity); i++) {
			host.tap("OK");
			host.run(100);
		}
		assertTrue(host.top() instanceof ParametresActivity);
		shadowOf(manager).setLocationEnabled(false);
		host.top().finish();
		// The start-up goes on to the main screen, which covers it while its location dialogs wait.
		host.await(() -> host.top() instanceof LanleliaWeb);
		for (String vendor : new String[]{"Service GPS Google : Indisponible", "Service GPS Huawei : Indisponible"}) {
			AlertDialog dialog = dialog(vendor);
			assertNotNull(vendor, dialog);
			assertEquals("Activer", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			if (vendor.contains("Huawei")) {
				// The user turns location on in the settings screen that this second "Activer" opens.
				shadowOf(manager).setLocationEnabled(true);
				shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
			}
			host.outside.clear();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			host.step();
			assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, host.outside.get(0).getAction());
		}
		// The start-up got the settings screen's answer (cancelled) and chose the providers again.
		assertEquals(1, GpsService.instance.googleController.status);
		assertEquals(1, GpsService.instance.huaweiManager.status);
	}
}
