/*
 * Entry screen that walks the user through a chain of setup steps before starting the app's
 * background work. Each step is driven by an activity result or a permission callback:
 * LocationInformationActivity (request 1), one permission at a time, a GPS check, the
 * battery-optimisation dialog and exemption (4), notification-policy access (5), config import and
 * settings (6), then location settings (7). The chain ends in initApplication, which sets up the
 * shared LanleliaApplication state, receivers and services once per process. It also wraps
 * subclass layouts in the main frame, holds a dim wake lock while shown and runs a ten-second
 * refresh timer while resumed.
 */
package com.lornevel.lanlelia.activity;

import app.location.LocationHandler;

import app.location.gps.GpsService;

import app.core.ReceiverRegistry;

import app.lanlelia.listeners.BackKeyDismissListener;
import app.lanlelia.listeners.HandlerTimerTask;
import app.lanlelia.listeners.NavigationClickListener;
import app.lanlelia.listeners.RefreshCountDownTimer;
import app.lanlelia.listeners.SettingsLaunchListener;

import app.receiver.LanleliaIntentReceiver;

import base.BaseActivity;

import permission.PermissionRequest;

import datastore.ServiceState;

import notification.NotificationUtils;

import util.AlertHelper;
import util.AppContext;

import requester.PermissionRequester;

import advertising.AdvertisingTask;

import checker.PermissionChecker;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornevel.lornevelTools.LornevelService;
import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.socket.BufferedEventQueue;
import com.lornevel.socket.LornevelProtocol;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Timer;

public abstract class StartupActivity extends BaseActivity
{
	public static boolean initialized = false;

	public PowerManager.WakeLock wakeLock;
	/**
	 * Replaced by a newly started RefreshCountDownTimer on every setContentView call.
	 */
	public CountDownTimer splashCountdown;
	public Timer refreshTimer;
	public TextView titleView;
	public TextView valueView;
	public ImageView connectionIcon;
	// Permission name, first and last SDK level on which it is requested
	public final PermissionRequest[] permissions = {new PermissionRequest("android.permission.VIBRATE", Build.VERSION_CODES.BASE, 9999),
		new PermissionRequest("android.permission.WAKE_LOCK", Build.VERSION_CODES.BASE, 9999),
		new PermissionRequest("android.permission.WRITE_EXTERNAL_STORAGE", Build.VERSION_CODES.DONUT, 9999),
		new PermissionRequest("android.permission.READ_PHONE_STATE", Build.VERSION_CODES.BASE, 9999),
		new PermissionRequest("android.permission.CALL_PHONE", Build.VERSION_CODES.BASE, 9999),
		new PermissionRequest("android.permission.ACCESS_NETWORK_STATE", Build.VERSION_CODES.BASE, 9999),
		new PermissionRequest("android.permission.INTERNET", Build.VERSION_CODES.BASE, 9999),
		new PermissionRequest("android.permission.ACCESS_COARSE_LOCATION", Build.VERSION_CODES.BASE, 9999),
		new PermissionRequest("android.permission.ACCESS_FINE_LOCATION", Build.VERSION_CODES.BASE, 9999),
		new PermissionRequest("android.permission.ACCESS_BACKGROUND_LOCATION", Build.VERSION_CODES.Q, 9999),
		new PermissionRequest("android.permission.FOREGROUND_SERVICE_LOCATION", Build.VERSION_CODES.UPSIDE_DOWN_CAKE, 9999),
		new PermissionRequest("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Build.VERSION_CODES.M, 9999),
		new PermissionRequest("android.permission.RECEIVE_BOOT_COMPLETED", Build.VERSION_CODES.BASE, 9999),
		new PermissionRequest("android.permission.KILL_BACKGROUND_PROCESSES", Build.VERSION_CODES.FROYO, 9999),
		new PermissionRequest("android.permission.ACCESS_NOTIFICATION_POLICY", Build.VERSION_CODES.M, 9999),
		new PermissionRequest("android.permission.GET_TASKS", Build.VERSION_CODES.BASE, 20),
		new PermissionRequest("android.permission.FOREGROUND_SERVICE", Build.VERSION_CODES.P, 9999),
		new PermissionRequest("android.permission.SCHEDULE_EXACT_ALARM", Build.VERSION_CODES.S, 32),
		new PermissionRequest("android.permission.USE_EXACT_ALARM", Build.VERSION_CODES.TIRAMISU, 9999),
		new PermissionRequest("android.permission.POST_NOTIFICATIONS", Build.VERSION_CODES.TIRAMISU, 9999),
		new PermissionRequest("android.permission.FOREGROUND_SERVICE_DATA_SYNC", Build.VERSION_CODES.UPSIDE_DOWN_CAKE, 9999)};

	/**
	 * True when the GPS_ACTIF preference is set or LISTCIBLAGEGPS is anything other than 3; for
	 * example GPS_ACTIF false with LISTCIBLAGEGPS 3 gives false, and the location permissions are
	 * then neither checked in onCreate nor requested in onRequestPermissionsResult.
	 */
	public static boolean isGpsAllowed()
	{
		return AppContext.getInstance().preferences.getBoolean("GPS_ACTIF", false) || AppContext.getInstance().getInt("LISTCIBLAGEGPS", 0) != 3;
	}

	/**
	 * Performs the one-time process setup that ends the startup chain. It is guarded by
	 * app.connected, which is set before any other work, so a second call from onActivityResult or
	 * checkStorageConfig does nothing. Shared objects are created only when still null, and the
	 * queue and data store are started only when isAlive reports false.
	 */
	public static void initApplication()
	{
		LanleliaApplication app = LanleliaApplication.getInstance();

		if (!app.connected)
		{
			app.connected = true;
			app.state = 0;
			// lastTime starts at the epoch, 0 ms.
			app.lastTime = new Date(0);
			AlertHelper.context = app.getBaseContext();

			if (LanleliaApplication.eventQueue == null)
			{
				LanleliaApplication.eventQueue = new BufferedEventQueue();
			}

			if (LanleliaApplication.dataStore == null)
			{
				ServiceState dataStore = new ServiceState();
				dataStore.running = true;
				LanleliaApplication.dataStore = dataStore;
			}

			// With no stored IMEI, LornevelService is launched as a new task with demande=imei;
			// setup continues without waiting for its answer.
			String imei = AppContext.getInstance().preferences.getString("LornevelService imei", null);

			if (imei == null)
			{
				Intent lornevelService = new Intent(LanleliaApplication.appContext, LornevelService.class);
				lornevelService.putExtra("demande", "imei");
				lornevelService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				app.startActivity(lornevelService);
			}

			// The advertising task runs only on Android P and later, and only while the adverting
			// preference is still unset.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && AppContext.getInstance().preferences.getString("adverting", null) == null)
			{
				new AdvertisingTask(app).execute(new Void[0]);
			}

			// Starts another app by its package launch intent when that app is installed; a null
			// intent means it is absent and nothing is launched.
			Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage("com.ptvag.navigation.app");

			if (launchIntent != null)
			{
				app.startActivity(launchIntent);
			}

			// A nonzero LISTRELEVECPT queues an addReleveVehicule event before the queue is
			// started below.
			if (AppContext.getInstance().getInt("LISTRELEVECPT", 0) != 0)
			{
				LanleliaApplication.eventQueue.addReleveVehicule();
			}

			// The mission receiver listens for the five message and mission actions below; on
			// Android 13 and later, registration goes through ReceiverRegistry instead of
			// registerReceiver.
			app.missionTracker = new LanleliaIntentReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.lornevel.lanlelia.VIEW_MESSAGE_INTENT");
			intentFilter.addAction("com.lornevel.lanlelia.ACQUIT_MESSAGE_INTENT");
			intentFilter.addAction("com.lornevel.lanlelia.ACQUIT_MISSION_INTENT");
			intentFilter.addAction("com.lornevel.lanlelia.VIEW_MISSION_INTENT");
			intentFilter.addAction("com.lornevel.lanlelia.SUPP_MISSION_INTENT");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				ReceiverRegistry.registerMissionReceiver(app, app.missionTracker, intentFilter);
			}
			else
			{
				app.registerReceiver(app.missionTracker, intentFilter);
			}

			IntentFilter restartFilter = new IntentFilter();
			restartFilter.addAction("com.lornevel.lanlelia.RESTART_SERVICES");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				ReceiverRegistry.registerRestartReceiver(app, app.restartReceiver, restartFilter);

				ReceiverRegistry.registerScreenReceiver(app, app.screenOnReceiver,
					new IntentFilter(Intent.ACTION_SCREEN_ON));
			}
			else
			{
				app.registerReceiver(app.restartReceiver, restartFilter);
				app.registerReceiver(app.screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
			}

			// Both workers start only after the receivers are registered, and only if they are not
			// already running.
			if (!LanleliaApplication.eventQueue.isAlive()) LanleliaApplication.eventQueue.start();
			if (!LanleliaApplication.dataStore.isAlive()) LanleliaApplication.dataStore.start();
			GpsService.getInstance();

			// Services start only when serviceRunning is false, but the alarm and notification are
			// refreshed on every setup.
			if (!app.serviceRunning)
			{
				app.startServices();
			}

			app.scheduleAlarm();
			app.updateNotification(null);
		}
	}

	// Imports key=value settings from a config file found on storage, then deletes the file
	public final void checkStorageConfig()
	{
		// The file search runs only while app.paused is false and sets it to true afterwards, so
		// the file is looked for once per process; later calls go straight to the settings-or-init
		// decision below.
		LanleliaApplication app = LanleliaApplication.getInstance();
		boolean configured = false;
		InputStreamReader inputStreamReader;
		BufferedReader loadedFileReader;

		if (!app.paused)
		{
			// Locations are tried in order, first the app-specific OBB, files, cache and media
			// directories, then fixed fideciel folders on shared storage; the first match wins.
			File loadedFile = LanleliaApplication.findConfigFileIn(LanleliaApplication.appContext.getObbDirs());

			if (loadedFile == null)
			{
				loadedFile = LanleliaApplication.findConfigFileIn(LanleliaApplication.appContext.getExternalFilesDirs(""));
			}

			if (loadedFile == null)
			{
				loadedFile = LanleliaApplication.findConfigFileIn(LanleliaApplication.appContext.getExternalCacheDirs());
			}

			if (loadedFile == null)
			{
				loadedFile = LanleliaApplication.findConfigFileIn(LanleliaApplication.appContext.getExternalMediaDirs());
			}

			if (loadedFile == null)
			{
				loadedFile = LanleliaApplication.findConfigFile(Environment.getExternalStorageDirectory() + File.separator + "fideciel");
			}

			if (loadedFile == null)
			{
				loadedFile = LanleliaApplication.findConfigFile(Environment.getExternalStorageState() + File.separator + "fideciel");
			}

			if (loadedFile == null)
			{
				loadedFile = LanleliaApplication.findConfigFile("/storage/sdcard0/" + File.separator + "fideciel");
			}

			if (loadedFile == null)
			{
				loadedFile = LanleliaApplication.findConfigFile("/storage/sdcard1/" + File.separator + "fideciel");
			}

			if (loadedFile == null)
			{
				loadedFile = LanleliaApplication.findConfigFile("/mnt/external_sd/" + File.separator + "fideciel");
			}

			if (loadedFile != null)
			{
				String line;
				String[] values;
				boolean booleanValue;

				try
				{
					inputStreamReader = new InputStreamReader(new FileInputStream(loadedFile), StandardCharsets.ISO_8859_1);
					loadedFileReader = new BufferedReader(inputStreamReader);

					while ((line = loadedFileReader.readLine()) != null)
					{
						// Only the first two pieces of the split are used, so a=b=c stores b under
						// a, and a line without '=' stores an empty string under the whole line.
						values = line.split("=");

						if (values.length > 1)
						{
							// Only the exact lowercase words true and false become booleans;
							// GPS_ACTIF=true is saved as true, while LISTCIBLAGEGPS=3 or
							// GPS_ACTIF=True are saved as strings.
							if (values[1].equals("true") || values[1].equals("false"))
							{
								booleanValue = Boolean.parseBoolean(values[1]);

								AppContext.getInstance().saveSetting(values[0], booleanValue);
							}
							else
							{
								AppContext.getInstance().saveSetting(values[0], values[1]);
							}
						}
						else
						{
							AppContext.getInstance().saveSetting(values[0], "");
						}
					}

					loadedFileReader.close();
					// The file is deleted only after every line has been read, so a read failure
					// leaves it in place and configured stays false.
					loadedFile.delete();
					Toast.makeText(app.getApplicationContext(),
						app.getResources().getString(R.string.startup_main_config_loaded), Toast.LENGTH_LONG).show();
					configured = true;
				}
				catch (IOException e)
				{
					Log.e(LanleliaApplication.LOG_TAG, "" + e);
				}
			}

			app.paused = true;
		}

		// A freshly imported configuration is always shown in the settings screen
		if (configured || !LanleliaApplication.getInstance().isConfigured())
		{
			// Request 6 returns to onActivityResult, which may ask for location settings and then
			// calls initApplication.
			Intent settings = new Intent(LanleliaApplication.appContext, ParametresActivity.class);
			settings.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivityForResult(settings, 6);
		}
		else
		{
			initApplication();
		}
	}

	/**
	 * Until the locked preference is set, Android N and later open the background-data restriction
	 * screen for this package with request 4, whose result leads to requestNotificationPolicy;
	 * otherwise that step is called directly.
	 */
	public final void requestBatteryExemption()
	{
		if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("locked", false))
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				// Builds an opaque package-scheme URI holding this package name, so the settings
				// screen opens on this app.
				Uri packageUri = new Uri.Builder().scheme("package").opaquePart(LanleliaApplication.appContext.getPackageName()).build();

				startActivityForResult(new Intent(android.provider.Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, packageUri),
					4);
			}
			else
			{
				requestNotificationPolicy();
			}
		}
		else requestNotificationPolicy();
	}

	/**
	 * On Android M and later, until locked is set, shows an explanation that can't be closed by
	 * touching outside; its OK button hands off to SettingsLaunchListener with code 1. Older
	 * versions and later runs go straight to requestBatteryExemption.
	 */
	public final void showBatteryDialog()
	{
		if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("locked", false))
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);

				dialog.setTitle("Désactivez l'optimisation de la baterie");
				dialog.setMessage("Il vous faut désactiver l'optimisation de la batterie.\nSi l'optimisation de la batterie est activée, Android peut mettre en pause l'application pour moins consommer de batterie.\nCe qui peut entrainer des problèmes, dont les principaux sont ci-dessous :\n-" +
					" " +
					"Des retards dans la réception des missions ou des messages.\n- Des pertes dans l'enregistrement des positions GPS des trajets de vos courses.\n\nDésactivez l'optimisation de la batterie pour LanleliaWeb.");
				dialog.setPositiveButton("OK",
					new SettingsLaunchListener(this, 1));

				AlertDialog alert = dialog.create();
				alert.setCanceledOnTouchOutside(false);
				alert.show();
			}
			else
			{
				requestBatteryExemption();
			}
		}
		else requestBatteryExemption();
	}

	/**
	 * Routes each request code to the next setup step: 1 restarts the permission walk, 2 shows the
	 * battery dialog, 3 requests the exemption, 4 checks notification policy, 5 imports config, 6
	 * initializes and 7 checks location availability.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			case 1:
				// A result code of 0, RESULT_CANCELED, stops the services, clears notifications on
				// M and later and ends the process.
				if (resultCode == 0)
				{
					LanleliaApplication.getInstance().stopServices();

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					{
						NotificationManager manager = (NotificationManager) NotificationUtils.getNotificationManager(LanleliaApplication.appContext);

						manager.cancelAll();
					}

					finishAndRemoveTask();
					System.exit(0);
				}
				else
				{
					// Clearing every requested flag makes the permission walk start again from the
					// first entry.
					for (int index = 0; index < permissions.length; index++)
					{
						permissions[index].requested = false;
					}

					onRequestPermissionsResult(0, null, null);
				}
				break;
			case 6:
				// Location settings are requested, answering with code 7, only when a location
				// permission is held and LOCALISATION_AVANCE is true or absent.
				if (GpsService.hasLocationPermission() && AppContext.getInstance().preferences.getBoolean("LOCALISATION_AVANCE", true))
				{
					GpsService.getInstance().requestLocationSettings(this, 7);
				}

				initApplication();

				break;
			case 4:
				requestNotificationPolicy();
				break;
			case 5:
				checkStorageConfig();
				break;
			case 7:
				GpsService.getInstance().checkLocationAvailability();
				break;
			case 2:
				showBatteryDialog();
				break;
			case 3:
				requestBatteryExemption();
				break;
		}
	}

	/**
	 * Builds the main frame directly and, while connected is still false, starts the setup chain;
	 * when initApplication has already run, the chain is skipped.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

		// The wake lock is created only when the power service exists, and is
		// non-reference-counted so one release undoes repeated acquires.
		if (pm != null)
		{
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				this.getClass().getName());
			wakeLock.setReferenceCounted(false);

			wakeLock.acquire();
		}

		if (AppContext.getInstance().preferences.getBoolean("firebaseOk", false))
		{
			LanleliaApplication.getInstance().fetchFirebaseToken();
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.layout_main);
		// The listener fields are set by field initializers, which run before onCreate, so they
		// are non-null here.
		findViewById(R.id.layoutNextButton).setOnClickListener(primaryClickListener);
		findViewById(R.id.layoutPrevButton).setOnClickListener(secondaryClickListener);
		findViewById(R.id.layoutEditConfigButton).setOnClickListener(settingsClickListener);

		if (!LanleliaApplication.getInstance().connected)
		{
			// Skips the explanation screen when GPS is not allowed, or when both location
			// permissions are held plus background location on Android Q and later. For example,
			// on Q with fine and coarse granted but background denied, LocationInformationActivity
			// is shown with request 1.
			if (!isGpsAllowed() || (PermissionChecker.checkPermission(LanleliaApplication.getInstance(), "android.permission.ACCESS_COARSE_LOCATION") == 0 && PermissionChecker.checkPermission(LanleliaApplication.getInstance(), "android.permission.ACCESS_FINE_LOCATION") == 0 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || PermissionChecker.checkPermission(LanleliaApplication.getInstance(), "android.permission.ACCESS_BACKGROUND_LOCATION") == 0)))
			{
				for (int index = 0; index < permissions.length; index++)
				{
					permissions[index].requested = false;
				}

				onRequestPermissionsResult(0, null, null);
			}
			else
			{
				startActivityForResult(new Intent(this, LocationInformationActivity.class), 1);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		wakeLock.release();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		wakeLock.release();

		if (refreshTimer != null)
		{
			refreshTimer.cancel();
			refreshTimer.purge();
		}

		refreshTimer = null;
	}

	/**
	 * Requests missing permissions one at a time: each entry is marked requested before its check,
	 * and a missing permission in its SDK range is requested with code 1 before the method
	 * returns. The system callback re-enters here and continues from the next unrequested entry.
	 * The arguments are ignored, which lets onCreate and onActivityResult start the walk with
	 * nulls.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		for (int index = 0; index < this.permissions.length; index++)
		{
			// When GPS is not allowed, the three location permissions are skipped without being
			// marked as requested.
			if (!isGpsAllowed() &&
				(this.permissions[index].name.equals("android.permission.ACCESS_COARSE_LOCATION")
					|| this.permissions[index].name.equals("android.permission.ACCESS_FINE_LOCATION")
					|| this.permissions[index].name.equals("android.permission.ACCESS_BACKGROUND_LOCATION")))
			{
				continue;
			}

			if (!this.permissions[index].requested)
			{
				this.permissions[index].requested = true;

				// minSdk and maxSdk bound the range inclusively; GET_TASKS, with a maximum of 20,
				// is requested only up to level 20.
				if (this.permissions[index].minSdk <= android.os.Build.VERSION.SDK_INT
					& android.os.Build.VERSION.SDK_INT <= this.permissions[index].maxSdk)
				{
					if (PermissionChecker.checkPermission(LanleliaApplication.getInstance(), this.permissions[index].name) != 0)
					{
						String[] checkPermissions = new String[1];
						checkPermissions[0] = this.permissions[index].name;
						PermissionRequester.requestPermissions(this, checkPermissions, 1);
						return;
					}
				}
			}
		}

		// After every permission is handled, a location mode of OFF or a missing setting shows a
		// GPS prompt and stops the chain here; otherwise the chain continues with the battery
		// dialog.
		if (isGpsAllowed())
		{
			boolean gpsEnabled;

			try
			{
				gpsEnabled = android.provider.Settings.Secure.getInt(LanleliaApplication.appContext.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE) != android.provider.Settings.Secure.LOCATION_MODE_OFF;
			}
			catch (android.provider.Settings.SettingNotFoundException e)
			{
				e.printStackTrace();
				gpsEnabled = false;
			}

			if (!gpsEnabled)
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);

				dialog.setTitle("GPS non activé");
				dialog.setMessage("Voulez-vous activer le GPS ?");
				dialog.setIcon(R.drawable.ic_warning_black_24dp);
				dialog.setPositiveButton("Activer",
					new SettingsLaunchListener(this, 0));
				dialog.setOnKeyListener(new BackKeyDismissListener(this));

				AlertDialog alert = dialog.create();
				alert.setCanceledOnTouchOutside(false);
				alert.show();

				return;
			}
		}

		showBatteryDialog();
	}

	/**
	 * Coming back after a stop restarts services only when initApplication has already run.
	 */
	@Override
	public final void onRestart()
	{
		super.onRestart();

		if (LanleliaApplication.getInstance().connected)
		{
			LanleliaApplication.getInstance().startServices();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Re-acquires the lock released in onPause.
		wakeLock.acquire();

		// Cancelling any existing timer first ensures that only one refresh task runs.
		if (refreshTimer != null)
		{
			refreshTimer.cancel();
			refreshTimer.purge();
			refreshTimer = null;
		}

		refreshTimer = new Timer();
		// Uses HandlerTimerTask code 0; it runs at once and then every 10000 ms until onPause or
		// onStop.
		refreshTimer.schedule(new HandlerTimerTask(this, 0), 0, 10000L);
	}

	@Override
	public void onStop()
	{
		super.onStop();

		if (refreshTimer != null)
		{
			refreshTimer.cancel();
			refreshTimer.purge();
		}

		refreshTimer = null;
	}

	/**
	 * Handles the notification-policy step only until locked is set: on M and later without
	 * access, it opens the policy-access settings with request 5, whose result calls
	 * checkStorageConfig; otherwise it calls checkStorageConfig directly.
	 */
	public final void requestNotificationPolicy()
	{
		SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		if (!defaultPrefs.getBoolean("locked", false))
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				NotificationManager notificationManager = (NotificationManager)
					LanleliaApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);

				if (!notificationManager.isNotificationPolicyAccessGranted())
				{
					startActivityForResult(new Intent(
							android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS),
						5);
				}
				else
				{
					checkStorageConfig();
				}
			}
			else
			{
				checkStorageConfig();
			}

			// Set after the first pass, even when the settings screen was just opened, so on later
			// launches the battery and policy steps are skipped and the chain goes straight to
			// checkStorageConfig.
			defaultPrefs.edit().putBoolean("locked", true).apply();
		}
		else
		{
			checkStorageConfig();
		}
	}

	@Override
	public final void setContentView(int layoutResID)
	{
		LayoutInflater mainLayoutInflater = LayoutInflater.from(this);
		mainLayoutInflater.inflate(layoutResID,
			(ViewGroup) findViewById(R.id.layoutMainView)
		);

		try
		{
			titleView = findViewById(R.id.layoutTitle);

			if (titleView != null)
			{
				titleView.setText(LornevelProtocol.getImeiList());
			}

			valueView = findViewById(R.id.layoutVersion);

			if (valueView != null)
			{
				valueView.setText("" + LornevelProtocol.mobileId);
			}

			splashCountdown = new RefreshCountDownTimer(this).start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final LocationHandler backClickListener = new LocationHandler(this, 14);

	/**
	 * Codes 0, 1 and 2 select the settings, next and previous actions; these listeners are
	 * attached to the frame buttons in onCreate.
	 */
	public final NavigationClickListener settingsClickListener = new NavigationClickListener(this, 0);

	public final NavigationClickListener primaryClickListener = new NavigationClickListener(this, 1);

	public final NavigationClickListener secondaryClickListener = new NavigationClickListener(this, 2);
}
