/*
 * Robolectric tests of the rules the start relies on, all on the one Host made with the test
 * instance and closed after each test. They call LanleliaApplication.isConfigured and onCreate
 * directly, launch with every requested permission denied and location off to count the
 * permissions kept in host.asked, read LornevelProtocol.getImei from a faked two-slot
 * TelephonyManager, and start LornevelService with an imei request.
 */
package com.lornevel.lanlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lornevel.lornevelTools.LornevelService;
import com.lornevel.socket.LornevelProtocol;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import util.AppContext;

/** The rules the start rests on: the configured check, ints kept as text, the permission table, the device id request. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
	private final Host host = new Host();

	@After
	public void stop() {
		host.close();
	}

	@Test
	public void configuredTakesAServerAddressAndBothPortsAboveZeroKeptAsTextOrNumber() {
		AppContext.putString("SERVEUR_IP", "127.0.0.1");
		AppContext.putString("SERVEUR_PORT", "9228");
		// LOCAL_PORT is stored as an int here while the other values are text, so isConfigured has
		// to read both forms.
		PreferenceManager.getDefaultSharedPreferences(host.app).edit().putInt("LOCAL_PORT", 5000).commit();
		assertTrue(LanleliaApplication.isConfigured());
		// A port that is not a number fails the check.
		AppContext.putString("SERVEUR_PORT", "port");
		assertFalse(LanleliaApplication.isConfigured());
		AppContext.putString("SERVEUR_PORT", "9228");
		// A local port of 0 fails: both ports must be above zero.
		AppContext.putString("LOCAL_PORT", "0");
		assertFalse(LanleliaApplication.isConfigured());
		AppContext.putString("LOCAL_PORT", "5000");
		// An empty server address fails even with both ports valid.
		AppContext.putString("SERVEUR_IP", "");
		assertFalse(LanleliaApplication.isConfigured());
	}

	@Test
	public void theOldSettingsFileIsTakenOverOnlyAtTheFirstStart() {
		// The start of this test wrote "N° Version Start" as the text "1".
		host.app.getSharedPreferences("MyPrefs", 0).edit().putBoolean("firebaseOk", true).commit();
		// firebaseOk is only in the old MyPrefs file; with the version marker already set,
		// onCreate does not take it over.
		host.app.onCreate();
		assertFalse(AppContext.getBoolean("firebaseOk", false));
		// Removing the marker makes the next onCreate treat the start as the first and copy
		// firebaseOk across.
		PreferenceManager.getDefaultSharedPreferences(host.app).edit().remove("N° Version Start").commit();
		host.app.onCreate();
		assertTrue(AppContext.getBoolean("firebaseOk", false));
	}

	@Test
	public void theStartAsksEachPermissionOfTheTableWithinItsSdkRangeThenOffersTheLocationSettings() throws Exception {
		// Every permission the manifest requests is denied, so each one in the table that applies
		// is asked.
		String[] all = host.app.getPackageManager().getPackageInfo(host.app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(host.app).denyPermissions(all);
		Settings.Secure.putInt(host.app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
		host.configure(9);
		host.launch();
		assertTrue(host.tap("Continuer"));
		// The asked list is the failure message, so a wrong count shows exactly what was asked.
		assertEquals(host.asked.toString(), 19, host.asked.size());
		// Permissions of newer SDKs are asked, while SCHEDULE_EXACT_ALARM and GET_TASKS fall
		// outside their ranges and are not.
		assertTrue(host.asked.contains("android.permission.ACCESS_BACKGROUND_LOCATION"));
		assertTrue(host.asked.contains("android.permission.FOREGROUND_SERVICE_DATA_SYNC"));
		assertTrue(host.asked.contains("android.permission.USE_EXACT_ALARM"));
		assertFalse(host.asked.contains("android.permission.SCHEDULE_EXACT_ALARM"));
		assertFalse(host.asked.contains("android.permission.GET_TASKS"));
		// Location is off: its settings are offered before the battery prompt.
		assertTrue(host.tap("Activer"));
		// The location settings are the first screen opened outside the app.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, host.outside.get(0).getAction());
		assertTrue(host.screen().contains("Désactivez l'optimisation"));
	}

	@Test
	public void aSimSlotWithoutIdIsLeftOutOfTheDeviceIds() {
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is saved and set to P so getImei reads the ids by slot; finally puts it back for
		// the other tests.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
		try {
			shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			TelephonyManager telephony = host.app.getSystemService(TelephonyManager.class);
			// Two slots, only slot 1 has an id: the empty slot must be left out, so the result is
			// slot 1's id alone.
			shadowOf(telephony).setPhoneCount(2);
			shadowOf(telephony).setDeviceId(1, "356938035643809");
			assertEquals("356938035643809", LornevelProtocol.getImei());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	private static ActivityController<LornevelService> askDeviceId() {
		Intent intent = new Intent(LanleliaApplication.appContext, LornevelService.class).putExtra("demande", "imei");
		// setup takes the activity through create, start and resume, so the request is made before
		// the caller checks.
		return Robolectric.buildActivity(LornevelService.class, intent).setup();
	}

	@Test
	public void theDeviceIdRequestEndsWhenNoAppAnswersIt() {
		// With checkActivities on, starting an activity that nothing resolves throws, as on a
		// device with no app to answer; the request must then finish.
		shadowOf(host.app).checkActivities(true);
		assertTrue(askDeviceId().get().isFinishing());
	}
}
