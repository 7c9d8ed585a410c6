/*
 * A new messaging token is stored under "firebase_token_notifications" only when the "firebaseOk"
 * preference is true; otherwise it is dropped. When pending messages were deleted on the server,
 * the application's services are restarted.
 */
package com.lornevel.lanlelia.notification;

import android.annotation.SuppressLint;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.lornevel.lanlelia.LanleliaApplication;

import util.AppContext;

@SuppressLint("Registered")
public class ServiceFirebaseCloudMessaging extends FirebaseMessagingService  {

    @Override
	public void onNewToken(String token) {
		if (AppContext.getInstance().prefs.getBoolean("firebaseOk", false))
			AppContext.getInstance().putString("firebase_token_notifications", token);
	}

	@Override
	public void onDeletedMessages() {
		// on redémarre les services
		LanleliaApplication.getInstance().startServices();	
	}
	
	
 
}
