// Stand-in for Firebase Cloud Messaging's service (no Firebase backend here): a Service with the callbacks the app overrides, which nothing delivers.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }
}
