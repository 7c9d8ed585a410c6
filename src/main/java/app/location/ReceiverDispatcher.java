/*
 * One broadcast receiver class serves several callers: the type fixed at construction picks how
 * onReceive treats a broadcast and what the target object is cast to. Type 0 refreshes a key store
 * holder, and type 1 waits for a connection to act on a sync task once. Types 2 to 4 check the
 * action and post messages to the target's handler. Any other type, including 5, handles Wi-Fi
 * scan results. Each branch casts the target without checking, so a target of the wrong class
 * fails with a ClassCastException. register serves only type 1 targets.
 */
package app.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.secure.android.common.intent.SafeIntent;

import core.WifiScanState;
import errors.ErrorCode;
import logging.LogUtil;
import messaging.SyncTask;
import security.SecureLog;
import wifi.WifiScanListener;

import java.util.List;

public final class ReceiverDispatcher extends BroadcastReceiver {

    /**
     * Held as Object and cast per type. Type 1 sets it to null after its one-time work, so later
     * broadcasts do nothing.
     */
    public Object target;
    public int type;

    /**
     * The only way to build a type 0 receiver; the callback's class must match what onReceive
     * casts to for that type.
     */
    public ReceiverDispatcher(int type, Object callback) {
        this.type = type;
        this.target = callback;
    }

    public ReceiverDispatcher(SyncTask callback) {
        this.type = 1;
        this.target = callback;
    }

    public ReceiverDispatcher(WifiScanState callback) {
        this.type = 5;
        this.target = callback;
    }

    public ReceiverDispatcher(com.huawei.location.crowdsourcing.c_2 callback) {
        this(2, callback);
    }

    public ReceiverDispatcher(com.huawei.location.crowdsourcing.f_2 callback) {
        this(3, callback);
    }

    public ReceiverDispatcher(com.huawei.location.crowdsourcing.g_2 callback) {
        this(4, callback);
    }

    /**
     * Evaluates the intent, returning true if it is malicious.
     */
    private static boolean checkIntent(Intent intent) {
        boolean hasIntentBombHitCache = false;
        if (intent == null) {
            SecureLog.logMessage("IntentUtils", "intent is null");
            hasIntentBombHitCache = true;
        } else if (intent instanceof SafeIntent) {
            if (!TextUtils.isEmpty("safe intent")) {
                Log.i("SecurityComp10200303: ".concat("IntentUtils"), SecureLog.format("safe intent", false));
            }
            hasIntentBombHitCache = ((SafeIntent) intent).a();
        } else {
            // Reading any extra forces the extras bundle to unparcel, so a malformed intent throws
            // here and is reported as bad, whatever the throwable.
            try {
                intent.getStringExtra("ANYTHING");
            } catch (Throwable e) {
                hasIntentBombHitCache = true;
            }
        }
        if (hasIntentBombHitCache) {
            SecureLog.logMessage("IntentUtils", "hasIntentBomb");
        }
        return hasIntentBombHitCache;
    }

    /**
     * Handles at most one SCAN_RESULTS broadcast per WifiScanState: the flag is set before the
     * results are read, so later broadcasts return early even if this one failed. A missing
     * listener or an empty or wrong action reports nothing to the listener.
     */
    public final void handleWifiScan(Context context, Intent intent) {
        if (checkIntent(intent)) {
            return;
        }
        final SafeIntent safeIntent = new SafeIntent(intent);
        final WifiScanState wifiScanState = (WifiScanState) this.target;
        if (wifiScanState.scanHandled) {
            return;
        }
        if (wifiScanState.listener == null) {
            LogUtil.warn("WifiScanManager", "onReceiveWifi, wifiScanLister is null");
            return;
        }
        final String action = safeIntent.getAction();
        if (TextUtils.isEmpty(action)) {
            LogUtil.warn("WifiScanManager", "onReceiveWifi, action is invalid");
            return;
        }
        if ("android.net.wifi.SCAN_RESULTS".equals(action)) {
            wifiScanState.scanHandled = true;
            final WifiManager wifiManager = (WifiManager) wifiScanState.wifiManager;
            if (wifiManager == null) {
                LogUtil.warn("WifiScanManager", "onReceiveWifi, WiFiManager is null");
            } else {
                List<ScanResult> scanResults = null;
                boolean scanFailed = false;
                // Any exception from getScanResults, such as a missing permission, is logged and
                // turned into a scan failure rather than escaping onReceive.
                try {
                    scanResults = wifiManager.getScanResults();
                } catch (Exception ex) {
                    scanFailed = true;
                    LogUtil.warn("WifiScanManager", "onReceiveWifi, remoteException");
                }
                if (!scanFailed) {
                    if (!scanResults.isEmpty()) {
                        ((WifiScanListener) wifiScanState.listener).onScanResults(scanResults);
                        return;
                    }
                    LogUtil.warn("WifiScanManager", "onReceiveWifi, wifi scan result is null");
                }
            }
            // Reached when the manager is null, the read threw, or the list was empty; all three
            // end in onScanFailed.
            final WifiScanListener listener = (WifiScanListener) wifiScanState.listener;
            ErrorCode.describe(10000);
            listener.onScanFailed();
            return;
        }
        LogUtil.warn("WifiScanManager", "onReceiveWifi, action is invalid");
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action;
        switch (type) {
            // Type 0 ignores the intent and just asks the holder to refresh; in TwilightMode that
            // reapplies day/night.
            case 0:
                ((KeyStoreHolder) target).refresh();
                return;
            case 1:
                SyncTask task = (SyncTask) target;
                // Nothing happens until the task reports a connection. Then FirebaseMessaging.b is
                // called with the task and 0L, the receiver is unregistered through the same
                // object register used, and target is cleared, so this runs once per registration.
                if (task != null && task.isConnected()) {
                    if (!Log.isLoggable("FirebaseMessaging", Log.DEBUG) && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                        Log.isLoggable("FirebaseMessaging", Log.DEBUG);
                    }
                    FirebaseMessaging.b((SyncTask) target, 0L);
                    ((SyncTask) target).messaging.b.unregisterReceiver(this);
                    target = null;
                    return;
                }
                return;
            case 2:
                Intent safeIntent = new SafeIntent(intent);
                String action2 = safeIntent.getAction();
                // A null or unexpected action is logged and dropped, the same as in types 3 and 4.
                if (action2 == null) {
                    LogUtil.warn("Recorder", "get null action");
                    return;
                } else if (!action2.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    LogUtil.warn("Recorder", "receive unknown action,action:" + action2);
                    return;
                } else {
                    String str = "Recorder";
                    LogUtil.info(str, "onReceive action=" + action2);
                    NetworkInfo networkInfo = safeIntent.getParcelableExtra("networkInfo");
                    if (networkInfo != null) {
                        // Only a connected wifi network posts message 0; other network types
                        // and disconnects are ignored.
                        if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            ((com.huawei.location.crowdsourcing.c_2) target).a.obtainMessage(0).sendToTarget();
                            return;
                        }
                        return;
                    }
                    LogUtil.warn(str, "no EXTRA_NETWORK_INFO");
                    return;
                }
            case 3:
                Intent safeIntent2 = new SafeIntent(intent);
                action = safeIntent2.getAction();
                // Type 3 accepts only SIM state changes and posts message 2 through the target's j
                // field with no payload; the SIM state in the extras is never read.
                if (action == null) {
                    LogUtil.warn("Crowdsourcing", "get null action");
                    return;
                } else if (!action.equals("android.intent.action.SIM_STATE_CHANGED")) {
                    LogUtil.warn("Crowdsourcing", "receive unknown action,action:" + action);
                    return;
                } else {
                    "onReceive action=".concat(action);
                    LogUtil.debug();
                    ((com.huawei.location.crowdsourcing.f_2) target).j.obtainMessage(2).sendToTarget();
                    return;
                }
            case 4:
                Intent safeIntent3 = new SafeIntent(intent);
                action = safeIntent3.getAction();
                String str2 = "WifiCollector";
                if (action == null) {
                    LogUtil.warn(str2, "get null action");
                    return;
                } else if (!action.equals("android.net.wifi.SCAN_RESULTS")) {
                    LogUtil.warn(str2, "receive unknown action,action:" + action);
                    return;
                } else {
                    // Before API 23 the resultsUpdated extra does not exist, so results are
                    // assumed fresh. From API 23 a missing extra counts as false and nothing is
                    // posted.
                    boolean resultsUpdated = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        resultsUpdated = safeIntent3.getBooleanExtra("resultsUpdated", false);
                    }
                    LogUtil.debug();
                    if (resultsUpdated) {
                        Handler handler = ((com.huawei.location.crowdsourcing.g_2) target).b;
                        handler.getClass();
                        // Message 0 carries the time of receipt in epoch milliseconds as a Long.
                        handler.obtainMessage(0, Long.valueOf(System.currentTimeMillis())).sendToTarget();
                        return;
                    }
                    return;
                }
            // Type 5 and any type not listed end here, so the target must be a WifiScanState.
            default:
                handleWifiScan(context, intent);
                return;
        }
    }

	/**
	 * Registers for connectivity changes through messaging.b, the same object case 1 unregisters
	 * from. The target must be a SyncTask, and registration must come before the broadcast that
	 * should start it.
	 */
	public final void register() {
        if (!Log.isLoggable("FirebaseMessaging", Log.DEBUG) && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            Log.isLoggable("FirebaseMessaging", Log.DEBUG);
        }
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ((SyncTask) target).messaging.b.registerReceiver(this, intentFilter);
    }
}
