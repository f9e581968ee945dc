/*
 * A foreground Android Service that creates its own TorService instance and forwards each
 * lifecycle and binding call to it. onCreate creates the notification channel (on Android 8 and
 * later) and enters the foreground before it builds Tor. onStartCommand re-posts the same
 * notification on every start and returns Tor's result. The notification is a fixed title and text
 * set on a builder from another package.
 */
package com.example.unitv.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import org.torproject.jni.TorService;

import unnamed.ChannelConfigurator;
import unnamed.NotificationHelpers;
import unnamed.TorNotificationBuilder;

public class ForegroundTorService extends Service {
    /**
     * Passed to the notification builder. From Android 8 a notification posts only under a channel
     * that has been registered.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "tor_service_channel";
    private static final int NOTIFICATION_ID = 1001;
    private static final String TAG = "ForegroundTorService";
    
    private TorService torService;

    @Override
    public void onCreate() {
        super.onCreate();


        // The channel is created before startForeground, because the notification built there
        // refers to a channel id.
        createNotificationChannel();
        // A service started with startForegroundService must call startForeground soon after it
        // starts. Doing it before the Tor setup keeps that setup out of the time limit.
        startForeground(NOTIFICATION_ID, buildNotification());
        
        // Inicializar o TorService
        try {
            // TorService is built directly and its onCreate is called by hand, so the system does
            // not manage its lifecycle; this class has to forward every later callback to it.
            torService = new TorService();
            torService.onCreate();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Calling startForeground again on each start command keeps the foreground state even if a
        // start arrives through startForegroundService once more.
        startForeground(NOTIFICATION_ID, buildNotification());
        return torService.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        torService.onDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return torService.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return torService.onUnbind(intent);
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26, and older versions post notifications
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationHelpers.createTorChannel();
            ChannelConfigurator.configure(channel);

            // getSystemService can return null, and then no channel is registered.
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) {
                nm.createNotificationChannel(channel);

            }
        }
    }

    private Notification buildNotification() {
        TorNotificationBuilder builder = new TorNotificationBuilder(this, NOTIFICATION_CHANNEL_ID);
        builder.contentTitle = TorNotificationBuilder.styleText("Tor Network");
        builder.contentText = TorNotificationBuilder.styleText("Establishing secure connection...");
        builder.notification.icon = android.R.drawable.ic_menu_send;
        builder.setFlag(2, true);
        return builder.build();
    }
}
