/*
 * Runs as a foreground service that shows a low-importance notification titled with the app name,
 * so the system treats the process as in use while the app is hidden. Every start command builds
 * the notification again and calls startForeground again. START_STICKY asks the system to recreate
 * the service after killing it. Binding is not supported.
 */
package com.valrerio.im.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.valrerio.im.R;

/**
 * 前台服务 | keeps the app's connections alive while it is in the background. App starts it on
 * onBackground and stops it on onForeground.
 */
public class ForegroundService extends Service {

    private static final String CHANNEL_ID = "foreground";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // Notification channels exist only from Android O. There the builder must name a channel,
        // so the channel is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .build();
        startForeground(NOTIFICATION_ID, notification);
        // When the system restarts the service after a kill, onStartCommand runs again and puts
        // the notification back.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
