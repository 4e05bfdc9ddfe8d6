/*
 * Stand-in for Firebase's instance-id service (removed from every served Firebase version): a plain
 * Service that, like the real one, is started with the com.google.firebase.INSTANCE_ID_EVENT intent
 * when the push token changes and then calls onTokenRefresh. Nothing starts it here on its own.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on the main thread, unlike Firebase, which calls onTokenRefresh from a
        // background thread.
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
