// Stand-in for tor-android's TorService engine (its libtor.so is an Android build that cannot load here): on start it reports Tor ON with its SOCKS port by the status broadcast, and OFF on destroy.
package org.torproject.jni;

import android.app.ActivityThread;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class TorService extends Service {
    public static final String ACTION_STATUS = "org.torproject.android.intent.action.STATUS";
    public static final String EXTRA_STATUS = "org.torproject.android.intent.extra.STATUS";
    public static final String STATUS_ON = "ON";
    public static final String STATUS_OFF = "OFF";
    public static int socksPort = -1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        socksPort = 9050;
        broadcastStatus(STATUS_ON);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        socksPort = -1;
        broadcastStatus(STATUS_OFF);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public int getSocksPort() {
        return socksPort;
    }

    /** The app may drive this service by hand without attaching it, so the app context is used then. */
    private void broadcastStatus(String status) {
        Context ctx = getBaseContext() != null ? getBaseContext() : ActivityThread.currentApplication();
        Intent i = new Intent(ACTION_STATUS).putExtra(EXTRA_STATUS, status).setPackage(ctx.getPackageName());
        ctx.sendBroadcast(i);
    }
}
