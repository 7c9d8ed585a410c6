package com.lornevel.socket;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

/**
 * Thin wrappers around newer platform notification and service binding calls.
 */
public abstract class AndroidApiCompat {

    /** Marks a notification action as contextual. */
    public static void setActionContextual(final Notification.Action.Builder builder, boolean contextual) {
        builder.setContextual(contextual);
    }

    /** Removes a notification's bubble metadata. */
    public static void clearBubbleMetadata(Notification.Builder builder) {
        // Passing null removes any bubble metadata set earlier.
        builder.setBubbleMetadata(null);
    }

    /** Allows system-generated contextual actions on a notification. */
    public static void setAllowSystemContextualActions(final Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    /** Designates Google Play Services as the notification delegate. */
    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        // Lets the package "com.google.android.gms" post and update notifications on this app's
        // behalf.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    /** Binds a service through the Executor overload. */
    public static boolean bindServiceCompat(int flags, Context context, Intent intent, ServiceConnection serviceConnection, Executor executor) {
        // The platform overload takes flags before the executor and the connection last. This
        // wrapper takes flags first.
        return context.bindService(intent, flags, executor, serviceConnection);
    }

    /** Removes the notification delegate. */
    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }
}
