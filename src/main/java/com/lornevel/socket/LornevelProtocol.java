/*
 * Service that runs the UDP link to a server whose address and ports come from preferences.
 * onCreate registers the static instance, loads localPort, serverPort and serverIp, creates the
 * shared MessageSender and logs a device id. onStartCommand, while state is not 1 and an IP is
 * set, binds a DatagramSocket and starts one receive thread and one send thread. The connected
 * flag, set through setConnected, drives checkConnection and the static Connection view. onDestroy
 * marks the link down, closes the socket, clears the threads' running flags and may broadcast a
 * restart; static helpers gather device ids from preferences, telephony, system properties and a
 * file, in falling priority.
 */
package com.lornevel.socket;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.messaging.MessageSender;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.StartupActivity;

import util.AlertHelper;
import util.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.Random;

public class LornevelProtocol extends Service {
	public static final String TAG = LornevelProtocol.class.toString();
	/**
	 * Set in onCreate and read by Connection.isConnected. onDestroy runs setConnected(false)
	 * first, so a destroyed service reads as disconnected.
	 */
	public static LornevelProtocol instance = null;
	
	public int state = 0;// 0 si pas de lien, 1 si en connexion
	/**
	 * Base port. onStartCommand binds exactly this port, while recreateSocket adds a random offset
	 * of 0 to 999, so 4000 gives a port from 4000 to 4999.
	 */
	public int localPort = 0;
	public int serverPort = 0;
	public String serverIp = "";
	/**
	 * The read timeout is 10 ms when first opened and 100 ms after recreateSocket.
	 */
	public DatagramSocket socket = null;
	public InetAddress serverAddress = null;
	public UdpReceiveThread receiverThread = null;
	public UdpSendThread senderThread = null;
	
	public boolean connected = false;

	// The link state for the screens, readable before the service has started.
	public static final Connection connection = new Connection();

	/**
	 * Static view of the link: false until a service instance exists, then that instance's
	 * connected flag.
	 */
	public static final class Connection {
		public boolean isConnected() {
			return instance != null && instance.connected;
		}
	}
	
	/**
	 * Both are reset to the epoch (new Date(0)) at each new connection in onStartCommand.
	 */
	public Date lastSentDate = null;
	public Date lastReceivedDate = null;
	
	public static MessageSender messageSender = null;
	
	
	/**
	 * Created lazily here and also in onCreate, so both paths share one MessageSender.
	 */
	public static MessageSender getMessageSender() {
		if (LornevelProtocol.messageSender == null) {
			LornevelProtocol.messageSender = new MessageSender();
		}
		return LornevelProtocol.messageSender;
	}

	public static int mobileId = 0;
	/**
	 * getImei and getImeiList reuse this value when it is neither null, empty nor "inconnu";
	 * otherwise each call collects the ids afresh.
	 */
	public static String cachedImei = "";
	
	public static String getImei() {
		
		String imei = LornevelProtocol.cachedImei;
		// Returns the first collected id, so a stored preference id wins over telephony ones. An
		// empty list gives "inconnu", and an exception falls back to the file.
		if ((imei == null) || (imei.equals("")) || (imei.equals("inconnu"))) {
			// on ne connaît pas l'IMEI
			try {
				ArrayList<String> ids = LornevelProtocol.collectDeviceIds();

				if (ids.size() > 0) {
					imei = ids.get(0);
				} else {
					imei = "inconnu";
				}
			} catch (Exception e) {

				e.printStackTrace();
				// on tente de le lire dans le fichier "ambu.sani"
				imei = LornevelProtocol.readImeiFromFile();
			}
		}
		return imei;
	}
	
	/**
	 * Fetched in onCreate, or lazily from the application in collectDeviceIds if still null.
	 */
	public static TelephonyManager telephonyManager = null;
	
	/**
	 * Collects ids in priority order. First the stored "LornevelService imei", then the stored
	 * "adverting" on Android 9 and later. Then, below Android 10, the telephony id for each SIM
	 * slot. Last, only if nothing was found, a serial-number system property. The list may come
	 * back empty.
	 */
	public static ArrayList<String> collectDeviceIds() {
		ArrayList<String> ids = new ArrayList<>();
		// Loading from preferences.
		String value = AppContext.getInstance().prefs.getString("LornevelService imei", null);
		// Preference values come first in the list, so getImei prefers them over hardware ids.
		if(value!=null) {
			ids.add(value);
		}
		
		// Advertising ID
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			String adverting = AppContext.getInstance().prefs.getString("adverting", null);
			if (adverting!=null) {
				ids.add(adverting);
			}
		}
		
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			// Valid only until Android 9.0
			if (telephonyManager == null) {
				// get TelephonyManager
				telephonyManager = (TelephonyManager) LanleliaApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			}

			if (telephonyManager != null) {
				try {
					// Reflection reaches getPhoneCount and getDeviceId(int). If either is missing,
					// the single-slot getDeviceId is tried instead. A slot that throws or has no id
					// is skipped and the loop goes on.
					Class<?> telephonyManagerClass = Class.forName(telephonyManager.getClass().getName());
					Method getPhoneCount = telephonyManagerClass.getMethod("getPhoneCount");
					int phoneCount = (int) getPhoneCount.invoke(telephonyManager);
					Method getDeviceId = telephonyManagerClass.getMethod("getDeviceId", int.class);
					Object[] params = new Object[1];
					for (int slot = 0; slot < phoneCount; slot++) {
						try {
							params[0] = slot;
							String id = (String) getDeviceId.invoke(telephonyManager, params);
							if (id != null) {
								ids.add(id);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						String id = telephonyManager.getDeviceId();
						if (id != null) {
							ids.add(id);
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			// Valid only for devices running Android 9.0 or lower
			if (ids.size() == 0) {
				try {
					Class<?> systemProperties = Class.forName("android.os.SystemProperties");
					Method get = systemProperties.getMethod("get", String.class, String.class);

					String serial = (String) get.invoke(systemProperties, "sys.serialnumber", "Error");
					if (serial.equals("Error")) {
						serial = (String) get.invoke(systemProperties, "ril.serialnumber", "Error");
						if (serial.equals("Error")) {
							serial = (String) get.invoke(systemProperties, "ro.serialno", "Error");
						}
					}
					if (!serial.equals("Error")) {
						ids.add(serial);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ids;
	}

	public static String getImeiList() {
		String imei = LornevelProtocol.cachedImei;
		
		// Same fallbacks as getImei, but all ids are joined with CRLF: ["A", "B"] gives "A\r\nB",
		// and a single id gives just that id.
		if ((imei == null) || (imei.equals("")) || (imei.equals("inconnu"))) {
			// on ne connaît pas l'IMEI
			try {
				ArrayList<String> ids = LornevelProtocol.collectDeviceIds();
				if (ids.size() > 0) {
					StringBuilder imeiList = null;
					for (int i = 0; i < ids.size(); i++) {
						if (imeiList == null) {
							imeiList = new StringBuilder();
						} else {
							imeiList.append("\r\n");
						}
						imeiList.append(ids.get(i));
					}
					imei = imeiList.toString();
				} else {
					imei = "inconnu";
				}
			} catch (Exception e) {
				e.printStackTrace();
				// on tente de le lire dans le fichier "ambu.sani"
				imei = LornevelProtocol.readImeiFromFile();
			}
		}
		return imei;
	}

	public InetAddress resolveServerAddress() {
		// The first successful lookup is cached. A failed one is logged, leaves null and is
		// retried on the next call; onDestroy and a start with no IP reset the cache.
		if (serverAddress == null) {
			try {
				// resolve hostname
				serverAddress = InetAddress.getByName(serverIp);
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
		}
		return serverAddress;
	}

	public boolean checkConnection() {
		// A request is sent only while connected and while the application is not already
		// connecting. States below 9 send at once and move to 9; at 9 a new request waits more
		// than 120000 ms, so 90 s after the last one nothing is sent and 130 s after it one is.
		// States above 9 never send here, and the result is always the connected flag.
		if (connected && !LanleliaApplication.getInstance().isConnecting()) {

			LanleliaApplication application = LanleliaApplication.getInstance();
			Log.i(LanleliaApplication.LOG_TAG, "demande_connexion");
			// lastConnectionRequestDate is dereferenced before the state test, so it must already
			// hold a date.
			long elapsed = new Date().getTime() - application.lastConnectionRequestDate.getTime();
			int appState = application.state;
			// une fois l'état 9 atteint, nouvelle demande au plus toutes les 2 minutes
			if (appState < 9 || appState == 9 && elapsed > 120000L) {
				application.state = 9;
				getMessageSender().sendConnectionRequest();
				application.lastConnectionRequestDate = new Date();
			}
			
		}
		return connected;
	}

	

	public static String readImeiFromFile() {
		String imei = null;
		BufferedReader br = null;
		String line;
		File ambuSaniInit = new File("/sdcard/ambu.sani");
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(ambuSaniInit), StandardCharsets.ISO_8859_1));
			// Lines are split on "=", and the last line whose key is "IMEI" wins; "IMEI=12=34"
			// keeps only "12". A missing file is logged, and a missing or empty value gives
			// "inconnu".
			while ((line = br.readLine()) != null) {
				String[] tmp = line.split("=");
				if (tmp.length > 1) {
					if (tmp[0].equals("IMEI")) {
						imei = tmp[1];
					}
				}
			}
			br.close();
		} catch (IOException e) {
			Log.e(TAG, "" + e);
		}
		if ((imei == null) || (imei.equals(""))) {
			imei = "inconnu";
		}
		return imei;
	}

	/**
	 * Stores a changed mobile id. On Android 10 and later, if the top activity is LanleliaWeb,
	 * StartupActivity.initialized is also set. Below Android 10 only the id is stored.
	 */
	public static void onMobileIdChanged(int id) {
		String message = "new Id Mobile = " + id + " - OLD ID MOBILE = " + LornevelProtocol.mobileId;
		Log.i(TAG, message);
		// An unchanged id is only logged; a new one is stored even when no top activity can be
		// read.
		if (LornevelProtocol.mobileId != id) {
			LornevelProtocol.mobileId = id;
			
			ActivityManager am = (ActivityManager)LanleliaApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
            // On récupère l'activité en cours
			@SuppressWarnings("deprecation")
			ComponentName activity = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Objects.requireNonNull(am).getRunningTasks(1).stream().findFirst().map(task -> task.topActivity).orElse(null) : null;
			if (activity != null && activity.getClassName().equals("com.lornevel.lanlelia.activity.LanleliaWeb")) {
                StartupActivity.initialized = true;
			}
		}

	}

	public void recreateSocket() {
		try {
			// resettingSocket is cleared only after the new socket is bound and its timeout set;
			// on a SocketException it is left set and state drops to 0. The old socket is closed
			// first so its port is released.
			LanleliaApplication.resettingSocket = true;
			LanleliaApplication.socketResetDate = new Date();
			Random random = new Random();
			if (socket != null && !socket.isClosed()) {
				socket.close();
			}
			// nouveau port local tiré au hasard à partir du port configuré
			socket = new DatagramSocket(localPort + random.nextInt(1000));
			socket.setSoTimeout(100);
			LanleliaApplication.resettingSocket = false;
		} catch (SocketException e) {
			state = 0;
			e.printStackTrace();
		}
	}

	public void openSocket() {
		recreateSocket();
	}

	public void setConnected(boolean value)
	{
		// A sound plays only on a true-to-false change. With SON_DECONNEXION_BASE on (default
		// true), the deco sound plays when melodie_connexion is off and connection_genie plays
		// when it is on; with it off nothing plays. The application state is then reset to 0,
		// which lets checkConnection send a fresh request once connected again.
		if (connected && !value)
		{
			boolean melodie_connexion = AppContext.getInstance().prefs.getBoolean("melodie_connexion",false);			
			if(AppContext.getInstance().prefs.getBoolean("SON_DECONNEXION_BASE",true) && !melodie_connexion )
			{
				AlertHelper.playSound(R.raw.deco);
			}
			else if(AppContext.getInstance().prefs.getBoolean("SON_DECONNEXION_BASE",true))
			{
				AlertHelper.playSound(R.raw.connection_genie);
			}
			LanleliaApplication.getInstance().state = 0;
		}
		
		connected = value;
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		LanleliaApplication.getInstance().updateNotification(this);
		// A start while state is 1 changes nothing, so repeated start commands keep the existing
		// socket and threads. The socket is bound before either thread starts, so if binding fails
		// no thread is started and state is set to 0.
		if (state != 1) {
			if (serverIp == null || serverIp.isEmpty()) {
				// pas d'information  de connection,
				// on s'arrête
				serverAddress = null;
				state = 0;
			} else {
				// on passe en mode connexion
				// changement de datagram socket
				try {
					lastSentDate = new Date(0);
					lastReceivedDate = new Date(0);
					socket = new DatagramSocket(localPort);
					socket.setSoTimeout(10);
					receiverThread = new UdpReceiveThread();
					receiverThread.packet = null;
					receiverThread.running = true;
					receiverThread.start();
					senderThread = new UdpSendThread();
					// Sequence numbering starts at 1 for each new sender thread.
					senderThread.sequenceNumber = 1;
					senderThread.running = true;
					senderThread.start();
					state = 1;
				} catch (Exception e) {
					state = 0;
					e.printStackTrace();
				}

			}

		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LanleliaApplication.getInstance().updateNotification(this);
		instance = this;
		
		//Obtention du IMEI
		telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

		// protocol initialization
		this.localPort = AppContext.getInstance().getInt("LOCAL_PORT", 0);
		this.serverPort = AppContext.getInstance().getInt("SERVEUR_PORT", 0);
		// Missing keys give ports of 0 and an empty IP, and the empty IP keeps onStartCommand from
		// opening the link.
		this.serverIp = AppContext.getInstance().prefs.getString("SERVEUR_IP", "");
		
		// message sender
		if (LornevelProtocol.messageSender == null) {
			LornevelProtocol.messageSender = new MessageSender();
		}
		
		try {
			
			String imei = getImei();
			Log.i(TAG, "imei=" + imei);
			
		} catch (Exception e) {
			Log.e(TAG,""+e);
		}

	}

	@Override
	public void onDestroy() {// si l'on ferme l'application
		
		// Called first, while connected may still be true, so the disconnect sound and the
		// application state reset happen on shutdown.
		setConnected(false);
		
		try {
			if (socket != null) {
				socket.close();
			}
			socket = null;
			serverAddress = null;
		} catch (Exception e) {
			socket = null;
			e.printStackTrace();
		}
		try {
			// The threads are stopped only through their running flags and then dropped; they are
			// not joined.
			if (receiverThread != null) {
				receiverThread.running = false;
			}
			receiverThread = null;
		} catch (Exception e) {
			receiverThread = null;
			e.printStackTrace();
		}
		try {
			if (senderThread != null) {
				senderThread.running = false;
			}
			senderThread = null;
		} catch (Exception e) {
			senderThread = null;
			e.printStackTrace();
		}
		
		LanleliaApplication.getInstance().updateNotification(this);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			app.service.ForegroundHelper.stop(this);
		}
		else
		{
			stopForeground(false);
		}
		stopSelf();
		LanleliaApplication mainApp = LanleliaApplication.getInstance();
		if(mainApp.protocolIntent != null)
		{
			mainApp.protocolIntent = null;
		}
		mainApp.serviceRunning = false;
		state = 0;
		super.onDestroy();
		
		
		
		if (LanleliaApplication.alarmsEnabled) {
			// on relance le service...
			Intent broadcastIntent = new Intent();
			broadcastIntent.setAction("com.lornevel.lanlelia.RESTART_SERVICES");
			// setPackage keeps the restart broadcast inside this application.
			broadcastIntent.setPackage(LanleliaApplication.appContext.getPackageName());
			LanleliaApplication.appContext.sendBroadcast(broadcastIntent);
		}

	}
	
	
}
