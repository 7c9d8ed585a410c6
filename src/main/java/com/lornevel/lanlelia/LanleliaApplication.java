/*
 * Holds process-wide state and drives the app's background work. onCreate publishes this instance
 * through the static fields, migrates old preferences and registers for process lifecycle events,
 * which switch the event queue's display state between 1 and 2. startServices and stopServices run
 * the protocol and GPS services, tracking each by its stored Intent, and scheduleAlarm arms a
 * wake-up alarm. updateNotification builds the ongoing notification from message and mission
 * counts, then either posts it or hands it to a service for startForeground. getInstance,
 * wakeScreen, scheduleAlarm and updateNotification depend on the static fields, so onCreate must
 * run first.
 */
package com.lornevel.lanlelia;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lornevel.lanlelia.activity.RestartActivity;
import com.lornevel.lanlelia.broadcastReceiver.BroadcastReceiverAlarmClock;
import com.lornevel.lanlelia.gps.GPSService;
import com.lornevel.socket.LornevelProtocol;
import com.lornevel.socket.BufferedEventQueue;

import base.AppBase;

import callback.CallbackTask;

import util.AppContext;
import util.AlertHelper;

import notification.NotificationUtils;

import datastore.ServiceState;

import network.ConnectivityCallback;

import notification.BigTextStyle;
import notification.NotificationBuilder;

import app.core.ReceiverRegistry;

import app.receiver.LanleliaIntentReceiver;

import app.storage.MessageDao;
import app.storage.MissionDao;

import java.io.File;
import java.util.Date;

public class LanleliaApplication extends AppBase implements DefaultLifecycleObserver
{
    public static final String LOG_TAG = LanleliaApplication.class.toString();

    public static BufferedEventQueue eventQueue = null;
    public static LanleliaApplication application = null;
    public static LanleliaApplication appContext;
    public static LanleliaApplication context;
    public static ServiceState dataStore = null;
    public boolean connected  = false ;
    public boolean serviceRunning =false;
    /** The missions whose late alert ServiceState queued since the app started. */
    public final java.util.Set<Long> lateMissions = new java.util.HashSet<>();
    public Date lastTime = null;
    public Intent protocolIntent = null;
    public Intent gpsIntent = null;
    public boolean paused = false;
    public LanleliaIntentReceiver missionTracker = null;
    static public boolean started = false;
    static public Date startTime = new Date();

    public static boolean alarmsEnabled = true;

    public final ConnectivityCallback restartReceiver =   new ConnectivityCallback(this, 0);
    public final ConnectivityCallback screenOnReceiver =   new ConnectivityCallback(this, 1);

    /** ctaeur de classe. */
    public LanleliaApplication()
    {
        super();
    }

    /**
     * Removes the dashes, reads three hex fields of 8, 12 and 12 digits, sums them and prefixes
     * "P" to the last 15 digits of the zero-padded sum. Example:
     * 00000001-0000-0000-0000-000000000002 gives 1 + 0 + 2 = 3, padded to "000000000000003", so
     * the result is "P000000000000003". The sum is at most about 5.6e14, so 15 digits always hold
     * it. Fewer than 32 hex digits, or a non-hex character, makes substring or parseLong throw.
     */
    static public String toShortDeviceId(LanleliaApplication na, String deviceId)
    {
        deviceId = deviceId.replace("-", "");
        long id0 = Long.parseLong(deviceId.substring(0, 8), 16);
        long id1 = Long.parseLong(deviceId.substring(8, 20), 16);
        long id2 = Long.parseLong(deviceId.substring(20, 32), 16);
        return "P" + ("00000000000000" + (id0 + id1 + id2)).substring(("00000000000000" + (id0 + id1 + id2)).length() - 15);
    }

    /**
     * retourne une référence sur l'instance de l'application.
     * 
     * @return l'objet <code>Application</code> courant.
     * @throws InstantiationError si l'application n'est pas démarrée correctement.
     */
    static public LanleliaApplication getInstance()
    {
        // Throws instead of returning null when onCreate has not yet stored the instance.
        if (application == null)
            throw new InstantiationError("L'application n'est pas démarrée correctement");

        return application;
    }

    /**
     * Indique si l'adresse du serveur et les ports sont renseignés.
     */
    public static boolean isConfigured()
    {
    	boolean result = false;
		
		try
		{
			// True only when SERVEUR_IP is non-empty and both LOCAL_PORT and SERVEUR_PORT are
			// above 0. Missing keys fall back to "" and 0, so they count as unset.
			if (! AppContext.getInstance().getString("SERVEUR_IP", "").equals("") && AppContext.getInstance().getInt("LOCAL_PORT", 0) > 0 && AppContext.getInstance().getInt("SERVEUR_PORT", 0) > 0)
			{
				result = true;
			}
		} catch (Exception e)
		{
			// Any error while reading the settings is logged, and the result stays false.
			Log.e(LOG_TAG, e.getMessage());
		}
		
		return result;
    }

    /**
     * Cherche un fichier configneith.txt lisible et modifiable dans le dossier donné.
     */
    static public File findConfigFile(String path)
    {
    	File result = null, configFile;

    	try
		{
 			configFile = new File(path + File.separator + "configneith.txt");

     	    // Returns null if the file is missing, is a directory, lacks read or write access, or
     	    // if a check throws.
     	    if (configFile.isFile() & configFile.canRead() & configFile.canWrite())
     	    {
     	    	result = configFile;
     	    }
		}
		catch (Exception e)
		{
		}

		return result;
    }
 
    /**
     * Cherche un fichier configneith.txt lisible et modifiable dans les dossiers donnés.
     */
    static public File findConfigFileIn(File[] paths)
    {
    	int i = 0;
    	File result = null;
    	
    	try
		{
        	// Returns the first directory, in array order, that holds a usable file. A null array
        	// or a null element throws inside the try, which ends the search with null even if a
        	// later entry would match.
        	while (i < paths.length && result == null)
        	{
        		File configFile = new File(paths[i].getPath() + File.separator + "configneith.txt");

        	    if (configFile.isFile() & configFile.canRead() & configFile.canWrite())
        	    {
        	    	result = configFile;
        	    }
        	    
        	    i++;
        	}
		}
		catch (Exception e)
		{
		}

    	return result;
    }

    public static void wakeScreen()
    {
        PowerManager pm = (PowerManager)appContext.getSystemService(Context.POWER_SERVICE);

        boolean isScreenOn = pm.isScreenOn();

        Log.e("screen on" , ""+isScreenOn);
        if(!isScreenOn)
        {
            // With the screen off, a full wake lock with ACQUIRE_CAUSES_WAKEUP turns it on, and a
            // partial lock keeps the CPU awake. Both locks time out after 10 s, so they release
            // themselves without a release call. ON_AFTER_RELEASE keeps the screen lit a little
            // longer once the full lock ends.
            pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,"MyLock").acquire(10000);

            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"MyCpuLock");
            wl_cpu.acquire(10000);
        }
    }

    public final void startConnectionSound()
    {
        // State 10 marks the connection as in progress; isConnecting and isActive both test for
        // this value.
        state = 10;

        boolean melodie = AppContext.getInstance().getBoolean("melodie_connexion",false);
        // When SON_CONNEXION_BASE is on (the default), melodie_connexion chooses the sound: off
        // plays ConnectedtoServer and on plays enter_tribal. When SON_CONNEXION_BASE is off, no
        // sound plays.
        if(AppContext.getInstance().getBoolean("SON_CONNEXION_BASE", true) && !melodie)
        {
            AlertHelper.playSound(R.raw.ConnectedtoServer);
        }
        else
        {
            if (AppContext.getInstance().getBoolean("SON_CONNEXION_BASE", true))
            {
                AlertHelper.playSound(R.raw.enter_tribal);
            }
        }
    }

    // Etat de la connexion (10 : connexion en cours).
    public int state ;

    public final boolean isConnecting(){return state==10; }

    // The server has validated the connection.
    public final boolean isActive(){return isConnecting(); }

    public Date lastConnectionRequestDate = new Date(0);

    // Set by LornevelProtocol.recreateSocket while it binds a new socket.
    public static boolean resettingSocket = false;
    public static Date socketResetDate = null;

    // No connection request goes out while the socket is being replaced.
    public final boolean isBusy(){return resettingSocket; }

    // Set while the ServiceState thread runs, and on each of its passes.
    public static boolean updatesActive = false;
    public static Date lastUpdateDate = new Date();

    public final void startUpdates()
    {
        ServiceState serviceState = new ServiceState();
        // running and dataStore are set before start(), so the new thread sees running as true,
        // and stopUpdates can reach the store as soon as it exists.
        serviceState.running = true;
        dataStore = serviceState;
        serviceState.start();
    }

    public final void stopUpdates()
    {
        // Only clears flags; it neither interrupts nor waits for the ServiceState thread.
        updatesActive = false;
        if (dataStore != null)
            dataStore.running = false;
    }

    // A queued event or a changed mission updates the counts of the ongoing notification.
    public final void onEventQueued(Object unused){updateNotification(null); }

    public final void onMissionsChanged(Object unused){updateNotification(null); }


    @Override
    public final void onResume(LifecycleOwner owner)
    {
        Log.i(LOG_TAG, "Application : onResume");

        // This observer is registered on ProcessLifecycleOwner in onCreate, so it fires when the
        // app as a whole returns to the foreground. Display state 1 becomes 2, and any other state
        // is left unchanged.
        if (eventQueue != null)
        {
            int st = eventQueue.getDisplayState();
            if (st == 1)
                eventQueue.setState(2);
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner owner)
    {
        Log.i(LOG_TAG, "Application : onDestroy");
    }

    @Override
    public final void onCreate(LifecycleOwner owner)
    {
        Log.i(LOG_TAG, "Application : onCreate");
    }

    @Override
    public final void onPause(LifecycleOwner owner)
    {
        Log.i(LOG_TAG, "Application : onPause");

        // Reverses onResume: display state 2 goes back to 1 when the app leaves the foreground.
        // onStop repeats the same step.
        if (eventQueue != null)
        {
            int st = eventQueue.getDisplayState();
            if (st == 2)
                eventQueue.setState(1);
        }

    }

    @Override
    public final void onStop(LifecycleOwner owner)
    {
        Log.i(LOG_TAG, "Application : onStop");

        if (eventQueue != null)
        {
            int st = eventQueue.getDisplayState();
            if (st == 2)
                eventQueue.setState(1);
        }
    }

    @Override
    public final void onStart(LifecycleOwner owner)
    {
        Log.i(LOG_TAG, "Application : onStart");
    }

    public final void fetchFirebaseToken()
    {
        // The token arrives asynchronously; CallbackTask receives the finished task together with
        // this application and the code 6.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new CallbackTask(6, this));
    }

    private static final String NOTIFICATION_CHANNEL_ID = "0042";

    public final synchronized void updateNotification(Service service)
    {
        try
        {
            // Nothing is shown below Android M. Below Android O only the direct-post path runs, so
            // a service caller gets no foreground notification there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                return;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && service != null)
                return;

            MessageDao bddMessage = MessageDao.getInstance();
            MissionDao bddMission = (MissionDao) MissionDao.getInstance();

            Cursor c = bddMessage.db.rawQuery("SELECT COUNT(*) FROM Messages WHERE DHAcquittement = 0 AND Received = 1", null);

            int cpt = 0;
            // A cursor with no row leaves the unread-message count at 0. The cursor is closed
            // before the mission queries run.
            if (c.moveToFirst())
            {
                cpt = c.getInt(0);
            }
            c.close();

            int total = bddMission.countActive();
            int enCours = bddMission.countNotFinished();
            int nouvelles = bddMission.countPending();
            // eventQueue must exist here. If it is null, the exception is caught below and no
            // notification is posted.
            int dejaSupprimees = eventQueue.pendingRemoveCount.get();

            // Example: 2 of 5 missions ongoing, 1 new, 0 removed and 3 new messages give "Mission:
            // 2 / 5 (Nouvelle: 1) - Message nouveau : 3". With no new missions and 2 removed, the
            // text is "Mission: 2 / 5(Supprimée : 2)", with no space before the bracket.
            String msg =  "Mission: " + enCours + " / " + total + ( (nouvelles > 0) ? " (Nouvelle: " + nouvelles + ((dejaSupprimees > 0) ?  " - Supprimée : " + dejaSupprimees + ")" : ")" ) : ((dejaSupprimees > 0) ?  "(Supprimée : " + dejaSupprimees + ")" : "") ) + ((cpt > 0) ? " - Message nouveau : " + cpt : "");

            Intent notificationIntent = new Intent(this, RestartActivity.class);
            // Tapping the notification opens RestartActivity. A mutability flag is required for
            // PendingIntents when targeting Android 12 or later.
            PendingIntent pendingIntent = PendingIntent.getActivity( this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            // notify and startForeground use the same id, so each call replaces the single
            // notification instead of adding another.
            int FOREGROUND_ID = 1;

            BigTextStyle style = new BigTextStyle();
            style.setBigContentTitle( getResources().getString(R.string.notification_lanlelia_name) );
            style.bigText(msg);

            NotificationBuilder notificationBuilder = new NotificationBuilder(this, NOTIFICATION_CHANNEL_ID );
            notificationBuilder.setSmallIcon(R.drawable.ic_lanlelia).setContentTitle(getResources().getString(R.string.notification_lanlelia_name)).setContentText(msg);
            notificationBuilder.setStyle(style);

            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);

            notificationBuilder.getNotification().sound = null;
            notificationBuilder.getNotification().audioStreamType = -1;
            notificationBuilder.getNotification().audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            // ONLY_ALERT_ONCE stops updates to an existing notification from alerting again.
            // ONGOING without AUTO_CANCEL keeps the notification from being swiped away or removed
            // by a tap.
            notificationBuilder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
            notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, false);

            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true);

            Notification notification = notificationBuilder.build();

            if (service == null)
            {
                // Create the notification channel.
                NotificationManager notificationManager = (NotificationManager) NotificationUtils.getNotificationManager(this);

                if (notificationManager != null)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        ReceiverRegistry.init();

                        @SuppressLint("WrongConstant") NotificationChannel channel = ReceiverRegistry.createChannel(getString(R.string.notification_permission_name) );
                        notificationManager.createNotificationChannel(channel);
                    }
                    notificationManager.notify(FOREGROUND_ID, notification);
                }

                // Each direct post also wakes the screen if it is off, so every queued event or
                // mission change can turn the display on.
                wakeScreen();

            }
            else
            {
                // With a service, the notification instead moves that service to the foreground,
                // and no channel is created and no screen is woken.
                service.startForeground(FOREGROUND_ID, notification);
            }
        }
        catch (Exception e)
        {
            // Any exception from the queries or the builder is printed, and the update stops
            // before anything is posted.
            e.printStackTrace();
        }
    }


    public final synchronized boolean startServices()
    {
        // Nothing starts while alarms are disabled or the server is not configured; the method
        // then returns whatever serviceRunning already held.
        if (alarmsEnabled && isConfigured())
        {
            // A non-null protocolIntent means the protocol service is already started, so repeated
            // calls do not start it again until stopServices clears the intent.
            if (this.protocolIntent == null)
            {
                this.protocolIntent = new Intent(this, LornevelProtocol.class);
                startService(protocolIntent);
            }

            this.serviceRunning = true;

            // GPS follows GPS_ACTIF on every call: it starts when the setting is on and the
            // service is not yet running, and it is stopped and forgotten when the setting is off.
            if (AppContext.getInstance().getBoolean("GPS_ACTIF", false))
            {
                if (gpsIntent == null)
                {
                    gpsIntent = new Intent(this, GPSService.class);
                    startService(gpsIntent);
                }
            }
            else
            {
                if (gpsIntent != null)
                {
                    stopService(gpsIntent);

                    gpsIntent = null;
                }
            }
        }

        return this.serviceRunning;
    }

    public final synchronized void stopServices()
    {
        this.serviceRunning = false;
        
        // Setting the intents back to null lets the next startServices start both services afresh.
        if (this.protocolIntent != null)
        {
            stopService(protocolIntent);
            this.protocolIntent = null;
        }

        if (this.gpsIntent != null)
        {
            stopService(gpsIntent);
            this.gpsIntent = null;
        }

    }

    public final void scheduleAlarm()
    {
        // Arms a one-shot alarm clock 30 s (10000 × 3 ms) from now that broadcasts to
        // BroadcastReceiverAlarmClock. Request code 0 with FLAG_UPDATE_CURRENT reuses the same
        // PendingIntent, so a new call replaces the pending alarm instead of adding a second one.
        if (alarmsEnabled) {

            AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

            Intent intent1 = new Intent(appContext, BroadcastReceiverAlarmClock.class);
            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(appContext, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE); // flag indicate how to deal with multiple pending intents

            // we use pendingIntent1 for both cases
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + (10000 * 3) , pendingIntent1), pendingIntent1);
        }
    }


	@Override
	public final void onCreate()
	{
		super.onCreate();

		Log.e(LOG_TAG, "."
				+ "\n.\n.\n.\n--------------------------------------------------------------------------------------------------------"
				+ "\n--------------------------------------------------------------------------------------------------------" + "\n----====    LANCEMENT DE " + LOG_TAG
				+ " - Version 8.34.0.2" + "    ====----" + "\n--------------------------------------------------------------------------------------------------------"
				+ "\n--------------------------------------------------------------------------------------------------------" + "\n.\n.\n.\n");
		
		// The statics are set first so that getInstance, wakeScreen and the lifecycle callbacks
		// registered next can reach this instance.
		LanleliaApplication.application = this;
		
		LanleliaApplication.appContext = this;
		LanleliaApplication.context = this;
		
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

		final String serveurIp = AppContext.getInstance().getString("SERVEUR_IP", "");
		// When the stored server host and port match one fixed pair, several settings are
		// overwritten. The host is replaced, late alerts and both connection sounds are turned
		// off, signature is turned on, START_COM is cleared and a menu password is set.
		// SERVEUR_PORT is written directly through the preferences editor as a string.
		if (serveurIp.equals("203.0.113.14") && AppContext.getInstance().getInt("SERVEUR_PORT", 0) == 9228)
		{
			AppContext.getInstance().setString("MDP_MENU", "<MENU_PASSWORD>");
			AppContext.getInstance().setBoolean("ALERTE_RETARD", false);
			AppContext.getInstance().setString("SERVEUR_IP", "dispatch.example");
			SharedPreferences.Editor edit = AppContext.getInstance().prefs.edit();
			edit.putString("SERVEUR_PORT", "9228");
			edit.commit();
			AppContext.getInstance().setBoolean("START_COM", false);
			AppContext.getInstance().setBoolean("SIGNATURE", true);
			AppContext.getInstance().setBoolean("SON_CONNEXION_BASE", false);
			AppContext.getInstance().setBoolean("SON_DECONNEXION_BASE", false);
		}

        // A missing version marker, read as the default 999999, triggers a one-time move of four
        // values from the legacy MyPrefs file into AppContext. That file is then cleared and its
        // XML deleted.
        if (AppContext.getInstance().getInt("N° Version Start", 999999) == 999999)
		{
			SharedPreferences lPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
			
			AppContext.getInstance().setBoolean("melodie_connexion", lPrefs.getBoolean("melodie_connexion",false));
			
			AppContext.setBoolean("firebaseOk", lPrefs.getBoolean( "firebaseOk", false ));
			AppContext.setString("firebase_token_notifications", lPrefs.getString("firebase_token_notifications", ""));
			AppContext.setString("adverting", lPrefs.getString("adverting", null));
			
			lPrefs.edit().clear().commit();
	    	try
			{
				// A failed delete is ignored; the MyPrefs file has already been emptied above.
				File file = new File("/data/data/"+ getPackageName() +"/shared_prefs/MyPrefs.xml");
				file.delete();
			}
			catch (Exception ignored)
			{
			}
		}

        // The marker read above is written on every start, after any migration has run.
        SharedPreferences.Editor edit = AppContext.getInstance().prefs.edit();
		edit.putString("N° Version Start", "1");
		edit.commit();
    }


	@Override
	public final void onLowMemory()
	{
		super.onLowMemory();
	}

	@Override
	public final void onTerminate()
	{
		super.onTerminate();
	}

}
