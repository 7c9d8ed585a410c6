/*
 * Two registrations share this class, told apart by mode. For either broadcast, onReceive calls
 * the application's startServices.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornevel.lanlelia.LanleliaApplication;

/**
 * Restarts the services: mode 0 on RESTART_SERVICES (a service was destroyed), mode 1 when the
 * screen comes on.
 */
public final class ConnectivityCallback extends BroadcastReceiver {
	public final LanleliaApplication application;
	public final int mode;

	public ConnectivityCallback(LanleliaApplication application, int mode) {
		this.application = application;
		this.mode = mode;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		application.startServices();
	}
}
