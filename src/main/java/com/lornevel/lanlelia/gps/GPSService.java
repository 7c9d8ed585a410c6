/*
 * Service that keeps one GpsWorker thread alive. Each start refreshes the notification, touches
 * the GpsService singleton and creates the worker only if none exists, so repeated starts share
 * one thread. Teardown clears the worker's running flag, leaves the foreground state and resets
 * the application's gpsIntent and serviceRunning. When alarms are enabled, it also broadcasts a
 * restart request.
 */
package com.lornevel.lanlelia.gps;

import app.service.ForegroundHelper;

import app.location.gps.GpsService;
import app.location.gps.GpsWorker;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.lornevel.lanlelia.LanleliaApplication;

public class GPSService extends Service{
	@SuppressWarnings("unused")
	private static String TAG = GPSService.class.toString();
	public GpsWorker gpsWorker = null;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LanleliaApplication.getInstance().updateNotification(this);
	}

	@Override
	public void onDestroy() {
		try {
			if (gpsWorker != null) {
				gpsWorker.running = false;
			}
			gpsWorker = null;

		} catch (Exception e) {
			gpsWorker = null;
			e.printStackTrace();
		}
		
		LanleliaApplication.getInstance().updateNotification(this);
		// On Android 7 and later the foreground state is left through ForegroundHelper; older
		// versions call stopForeground(false), which keeps the notification shown.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			ForegroundHelper.stop(this);
		}
		else
		{
			stopForeground(false);
		}
		stopSelf();
		LanleliaApplication mainApp = LanleliaApplication.getInstance();
		if(mainApp.gpsIntent != null)
		{
			mainApp.gpsIntent = null;
		}
		mainApp.serviceRunning = false;

		super.onDestroy();
		// on relance le service ...


		if (LanleliaApplication.alarmsEnabled) {
			Intent broadcastIntent = new Intent();
			broadcastIntent.setAction("com.lornevel.lanlelia.RESTART_SERVICES");
			// setPackage keeps the restart broadcast inside this application's own receivers.
			broadcastIntent.setPackage(LanleliaApplication.appContext.getPackageName());
			LanleliaApplication.appContext.sendBroadcast(broadcastIntent);
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		LanleliaApplication.getInstance().updateNotification(this);
		try {
			// ouverture GPS
			// The providers start with GpsService, on this main thread, also after an alarm restart.
			GpsService.getInstance();
			if (gpsWorker == null) {
				gpsWorker = new GpsWorker();
				gpsWorker.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return START_STICKY;

	}

}
