/*
 * Creates the high-importance notification channel "default" when built on Android 8.0 (API 26) or
 * later, where notifications need a channel; on older versions it only wraps the context.
 */
package com.tornenex.iol.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * Sets up the app's notification channel, so its notifications show on Android 8 and later.
 */
public class NotificationHelper extends ContextWrapper {

    private static final String CHANNEL_ID = "default";

    public NotificationHelper(Context base) {
        super(base);
        // NotificationChannel exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "默认通知", NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }
}
