// Stand-in for Firebase Cloud Messaging's entry class (no Firebase backend here): the token is a random id made once per install and kept in this stand-in's private preferences; only the members this app and its folded library code call.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lornevel.lanlelia.LanleliaApplication;

import java.util.UUID;

import messaging.SyncTask;
import tasks.CompletionSource;

public class FirebaseMessaging {
    private static final String PREFS = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;

    public static CompletionSource k;

    public final Context b;

    FirebaseMessaging(Context context) {
        this.b = context.getApplicationContext();
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(LanleliaApplication.getInstance());
        }
        return instance;
    }

    /** Returns this install's token, making and keeping it on first use. */
    public Object a() {
        synchronized (FirebaseMessaging.class) {
            SharedPreferences prefs = b.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                // The token is made locally and kept until the app's data is cleared; Firebase
                // gets its token from its servers instead.
                token = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
            return token;
        }
    }

    /** Starts a sync of the messaging connection; with no backend there is nothing to sync. */
    public static void b(SyncTask task, long delay) {
    }

    public Task<String> getToken() {
        // The task is already complete when returned; Firebase's getToken task completes later,
        // once its servers answer.
        TokenTask task = new TokenTask();
        try {
            task.result = (String) a();
        } catch (RuntimeException e) {
            task.exception = e;
        }
        return task;
    }

    /** A task complete from the start; listeners are called on the main looper. */
    private static final class TokenTask extends Task<String> {
        String result;
        Exception exception;

        @Override
        public boolean isComplete() {
            return true;
        }

        @Override
        public boolean isSuccessful() {
            return exception == null;
        }

        @Override
        public String getResult() {
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<String> addOnCompleteListener(OnCompleteListener<String> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
            return this;
        }
    }
}
