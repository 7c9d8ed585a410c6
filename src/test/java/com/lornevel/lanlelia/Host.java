package com.lornevel.lanlelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.location.gps.GpsService;
import app.storage.DataStore;
import app.storage.DatabaseHelper;
import app.storage.FrameQueueDao;
import app.storage.MessageDao;
import app.storage.MissionDao;
import app.storage.NoteDao;

import com.lornevel.lanlelia.activity.StartupActivity;
import com.lornevel.socket.LornevelProtocol;

import java.net.DatagramSocket;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does under Robolectric what Android does for the app: starts the activities and services it
 * starts, hands results back, answers the system screens it opens (as cancelled, but for the
 * device's id app, which gives the device's id), fires its alarms, and keeps the device's state
 * (permissions granted, location on). Also gives the app a clean process: the static state of
 * the last run is dropped.
 */
public final class Host {
	/**
	 * The application Robolectric made for this test; every shadow call below works on it.
	 */
	public final LanleliaApplication app = (LanleliaApplication) RuntimeEnvironment.getApplication();
	/**
	 * The head of the deque is the resumed activity: push adds on top and peek reads it.
	 */
	private final Deque<Started> stack = new ArrayDeque<>();
	/**
	 * Keyed by class name, so a second start of the same service reuses its controller and only
	 * delivers another command.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/** The system and outside screens the app asked for, and the permissions it requested, in order. */
	public final List<Intent> outside = new ArrayList<>();
	/**
	 * Appended by answerPermissions in the order requested, with duplicates kept.
	 */
	public final List<String> asked = new ArrayList<>();
	/** The id of the device, which its id app gives when asked. */
	public String imei = "356938035643809";

	/**
	 * One activity on the stack, with the request code its caller used (-1 when no result is
	 * wanted) and the last permission request already answered, so that the same request is never
	 * answered twice.
	 */
	private static final class Started {
		final ActivityController<? extends Activity> controller;
		final int requestCode;
		ShadowActivity.PermissionsRequest answered;

		Started(ActivityController<? extends Activity> controller, int requestCode) {
			this.controller = controller;
			this.requestCode = requestCode;
		}
	}

	/** A device where the user granted the app's permissions and location is on. */
	public Host() {
		try {
			// Grants every permission the manifest requests, so permission checks pass from the
			// first screen on.
			String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			shadowOf(app).grantPermissions(requested);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// The location mode reads as on from the start.
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
		// No navigation app is installed: Mission_View's binding to one fails.
		for (String pkg : new String[]{"com.ptvag.navigation.app", "com.lornevel.navigation.app"}) {
			// Declared unbindable, so a bindService to these components returns false.
			shadowOf(app).declareComponentUnbindable(new android.content.ComponentName(pkg, "com.ptvag.navigation.ri.RIService"));
		}
	}

	/** Points the app at a dispatch server on this machine, with a free local port. */
	public void configure(int serverPort) throws Exception {
		int localPort;
		// Port 0 lets the system pick a free port; closing the socket releases it for the app to
		// bind.
		try (DatagramSocket socket = new DatagramSocket(0)) {
			localPort = socket.getLocalPort();
		}
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SERVEUR_IP", "127.0.0.1")
				.putString("SERVEUR_PORT", "" + serverPort).putString("LOCAL_PORT", "" + localPort).commit();
	}

	/** Starts the launcher activity that the manifest declares. */
	public Activity launch() throws Exception {
		// -1: the launcher is started with no caller waiting for a result.
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
		step();
		return top();
	}

	public Activity top() {
		// null when no activity is open, for example after the last one finished.
		return stack.isEmpty() ? null : stack.peek().controller.get();
	}

	/** Lets the main looper run for the given time, doing the host's part as it goes. */
	public void run(long millis) throws Exception {
		// Measured on the wall clock: each round is a step plus 50 ms of real sleep, so run(2500)
		// makes at most about 50 passes while background threads progress.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			step();
			Thread.sleep(50);
		}
	}

	/** Runs until the condition holds, ten seconds at most, and fails the test if it never does. */
	public void await(java.util.function.BooleanSupplier condition) throws Exception {
		// 200 rounds of run(50), each of at least one step, bound the wait to about ten seconds;
		// the condition is checked once more for the assert.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			run(50);
		}
		org.junit.Assert.assertTrue(condition.getAsBoolean());
	}

	/** One pass: the main looper's due work, then what the app asked of the system. */
	public void step() throws Exception {
		// Advances the paused looper's clock by 50 ms, so delayed posts that fall due within it
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// Repeats while any pass found work, because starting an activity or a service can ask for
		// more; alarms and the idle call alone never make it loop again.
		for (boolean busy = true; busy; ) {
			busy = false;
			ShadowActivity.IntentForResult next;
			while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
				start(next.intent, next.requestCode);
				busy = true;
			}
			Intent service;
			while ((service = shadowOf(app).getNextStartedService()) != null) {
				startService(service);
				busy = true;
			}
			while ((service = shadowOf(app).getNextStoppedService()) != null) {
				// Stopping goes by class name; a stop for a service that was never started does
				// nothing.
				stopService(service.getComponent().getClassName());
				busy = true;
			}
			// Iterates a copy, because stopService removes from the map while the loop runs.
			for (String name : new ArrayList<>(services.keySet())) {
				// stopSelf only marks the shadow, so the host destroys the service itself.
				if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
					stopService(name);
				}
			}
			// The non-short-circuit | makes both calls run on every pass, even when the first
			// reports work.
			busy |= answerPermissions() | closeFinished();
			fireAlarms();
			// Runs whatever this pass posted, without advancing the clock.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void start(Intent intent, int requestCode) throws Exception {
		if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
			return; // the permission screen: answered by answerPermissions
		}
		if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
			// A system or outside screen (also one that an intent sender opens, which Robolectric sends at once with
			// its request code): its caller gets "cancelled" back, but from the device's id app.
			outside.add(intent);
			// An id request is recognised by its data string and its demande extra; only such a
			// request is answered RESULT_OK with imei.
			boolean idRequest = "lornevel_service:".equals(intent.getDataString()) && "imei".equals(intent.getStringExtra("demande"));
			// The result goes to the current top, taken as the caller; a negative request code
			// means no result is wanted.
			if (requestCode >= 0 && top() != null) {
				shadowOf(top()).callOnActivityResult(requestCode, idRequest ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
						idRequest ? new Intent().putExtra("imei", imei) : null);
			}
			return;
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		if (!stack.isEmpty()) {
			// The old top is paused and stopped before the new one is set up, in the order Android
			// uses.
			stack.peek().controller.pause().stop();
		}
		Started started = new Started(Robolectric.buildActivity(type, intent), requestCode);
		stack.push(started);
		// setup takes the new activity through create, start, post-create, resume and visible.
		started.controller.setup();
		// getRunningTasks then reports only this activity as the one in front.
		shadowOf(app.getSystemService(android.app.ActivityManager.class)).setTasks(List.of(task(intent)));
	}

	private static android.app.ActivityManager.RunningTaskInfo task(Intent intent) {
		android.app.ActivityManager.RunningTaskInfo info = new android.app.ActivityManager.RunningTaskInfo();
		info.topActivity = intent.getComponent();
		return info;
	}

	private boolean closeFinished() {
		boolean closed = false;
		// Iterates a copy, because it removes from the stack; any finished activity is closed, not
		// only the top one.
		for (Started started : new ArrayList<>(stack)) {
			Activity activity = started.controller.get();
			if (activity.isFinishing()) {
				// Taken before the removal, since peek gives a different entry afterwards.
				boolean wasTop = started == stack.peek();
				stack.remove(started);
				started.controller.close();
				// The result goes to the new top with the code and data from setResult; without
				// setResult that code is RESULT_CANCELED.
				if (started.requestCode >= 0 && top() != null) {
					shadowOf(top()).callOnActivityResult(started.requestCode, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
				}
				// Only a finished top uncovers another activity; a finished activity lower down
				// leaves the top as it is.
				if (wasTop && top() != null) {
					// Resumed after the result is delivered, so onActivityResult runs before
					// onResume, as on a device.
					stack.peek().controller.start().resume();
					shadowOf(app.getSystemService(android.app.ActivityManager.class)).setTasks(List.of(task(top().getIntent())));
				}
				closed = true;
			}
		}
		return closed;
	}

	/** The user grants what the app asks for. */
	private boolean answerPermissions() {
		// Only the top activity's requests are answered.
		if (stack.isEmpty()) {
			return false;
		}
		Started started = stack.peek();
		ShadowActivity.PermissionsRequest request = shadowOf(started.controller.get()).getLastRequestedPermission();
		// The same request object as last time was answered already; a new request from the same
		// activity is a new object.
		if (request == null || request == started.answered) {
			return false;
		}
		started.answered = request;
		asked.addAll(List.of(request.requestedPermissions));
		// Granted in the shadow before the callback, so a permission check inside
		// onRequestPermissionsResult already sees the permissions granted.
		shadowOf(app).grantPermissions(request.requestedPermissions);
		// All zeros, which is PERMISSION_GRANTED for every permission.
		int[] results = new int[request.requestedPermissions.length];
		// As the system answers: through the activity's dispatch, which also ends its current request.
		Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
		ReflectionHelpers.callInstanceMethod(Activity.class, started.controller.get(), "dispatchRequestPermissionsResult",
				ReflectionHelpers.ClassParameter.from(int.class, request.requestCode), ReflectionHelpers.ClassParameter.from(Intent.class, answer));
		return true;
	}

	private void startService(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			// Named by its action within the app's package: the manifest's intent filters pick it, if any.
			android.content.pm.ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
			// No intent filter matches: the start is dropped.
			if (info == null) {
				return;
			}
			intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
		}
		if (!intent.getComponent().getPackageName().equals(app.getPackageName())) {
			return; // an outside app's service (a bind): not installed here
		}
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> controller = services.get(name);
		// The first start builds and creates the service; later starts reuse it, since Android
		// calls onCreate only once.
		if (controller == null) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
			controller = Robolectric.buildService(type, intent).create();
			services.put(name, controller);
		}
		// Flags are 0, and the start id passed is the number of services held.
		controller.withIntent(intent).startCommand(0, services.size());
	}

	private void stopService(String name) {
		ServiceController<? extends Service> controller = services.remove(name);
		if (controller != null) {
			// destroy runs onDestroy; the service is forgotten, so a later start creates a new
			// one.
			controller.destroy();
		}
	}

	public Service service(Class<? extends Service> type) {
		ServiceController<? extends Service> controller = services.get(type.getName());
		// null when the service is not running.
		return controller == null ? null : controller.get();
	}

	private void fireAlarms() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Iterates a copy, since firing can change the scheduled list; an alarm is due when
		// triggerAtTime is at or before System.currentTimeMillis().
		for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
			if (alarm.triggerAtTime <= System.currentTimeMillis()) {
				alarms.fireAlarm(alarm);
			}
		}
	}

	/** The texts and buttons shown: the dialog on top if one shows, else the top activity. */
	public String screen() {
		List<String> texts = new ArrayList<>();
		// getLatestDialog is the last dialog made; once it is dismissed the activity is read, even
		// if an older dialog still shows.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			texts.add("[dialog]");
			collect(dialog.getWindow().getDecorView(), texts);
		} else if (top() != null) {
			texts.add("[" + top().getClass().getSimpleName() + "]");
			collect(top().getWindow().getDecorView(), texts);
		}
		// Example: an activity MainScreen holding a label Ready and then a button Go, in tree
		// order, gives "[MainScreen] | Ready | <Go>".
		return String.join(" | ", texts);
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not visible hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Newlines become spaces, so each text stays one entry on the line.
			String text = ((TextView) view).getText().toString().replace('\n', ' ');
			// Button extends TextView, so buttons are told apart by the angle brackets.
			texts.add(view instanceof android.widget.Button ? "<" + text + ">" : text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/**
	 * Taps the shown view with this text: in the dialog on top if one shows, else in the activity;
	 * else the row of the activity's list that shows it, scrolled to as the user would.
	 */
	public boolean tap(String text) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
				: top() == null ? null : top().getWindow().getDecorView();
		View view = root == null ? null : find(root, text);
		// A match that is not clickable, such as a label inside a list row, falls through to the
		// list search.
		if (view != null && view.isClickable()) {
			view.performClick();
			step();
			return true;
		}
		ListView list = root == null ? null : root.findViewById(android.R.id.list);
		// Rows are built fresh from the adapter, so rows scrolled out of view are found too.
		for (int i = 0; list != null && i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (find(row, text) != null) {
				// The click goes through the list's item listener with the row's position and id.
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				step();
				return true;
			}
		}
		// false when nothing shows the text; the caller decides whether that fails the test.
		return false;
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The whole text must match exactly, and the first match in depth-first order wins.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Stops what runs and drops the app's static state, as when its process ends. */
	public void close() {
		// Every running service is destroyed first, then every activity on the stack is closed.
		for (String name : new ArrayList<>(services.keySet())) {
			stopService(name);
		}
		for (Started started : stack) {
			started.controller.close();
		}
		stack.clear();
		// The background loops are told to stop before their references are dropped.
		if (LanleliaApplication.eventQueue != null) {
			LanleliaApplication.eventQueue.running = false;
		}
		if (LanleliaApplication.dataStore != null) {
			LanleliaApplication.dataStore.running = false;
		}
		// Reset to the values a new process would have, so the next test's app starts from
		// scratch.
		LanleliaApplication.eventQueue = null;
		LanleliaApplication.dataStore = null;
		LanleliaApplication.alarmsEnabled = true;
		LanleliaApplication.resettingSocket = false;
		LanleliaApplication.updatesActive = false;
		LornevelProtocol.instance = null;
		LornevelProtocol.messageSender = null;
		LornevelProtocol.mobileId = 0;
		LornevelProtocol.cachedImei = "";
		LornevelProtocol.telephonyManager = null;
		StartupActivity.initialized = false;
		util.AlertHelper.context = null;
		GpsService.instance = null;
		settings.LocationPrefs.instance = null;
		DataStore.instance = null;
		MessageDao.instance = null;
		MissionDao.instance = null;
		NoteDao.instance = null;
		FrameQueueDao.instance = null;
		// The database is closed before the helper is forgotten, so the next getInstance opens it
		// again.
		if (DatabaseHelper.instance != null) {
			DatabaseHelper.instance.close();
		}
		DatabaseHelper.instance = null;
	}
}
