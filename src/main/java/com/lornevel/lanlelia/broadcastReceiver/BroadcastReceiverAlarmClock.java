/*
 * On each alarm broadcast, logs a marker line, restarts the application's services and then calls
 * scheduleAlarm, in that order.
 */
package com.lornevel.lanlelia.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lornevel.lanlelia.LanleliaApplication;

public class BroadcastReceiverAlarmClock extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent arg1) {
		Log.e("ALarm","/********* setAlarmClock *********/");
		LanleliaApplication.getInstance().startServices();	
		LanleliaApplication.getInstance().scheduleAlarm();
	}
}
