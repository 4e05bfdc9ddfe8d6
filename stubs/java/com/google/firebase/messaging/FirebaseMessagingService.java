/*
 * Stand-in for Firebase Cloud Messaging's service (the support-library era artifact is not served):
 * a plain Service that, like the real one, is started with the com.google.firebase.MESSAGING_EVENT
 * intent of each push and hands the push's data (the intent's extras) to onMessageReceived. Here it
 * does so on the main thread. No push arrives unless something starts the service with one.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            Map<String, String> data = new HashMap<>();
            // Every extra is copied into the data, unlike Firebase, which leaves out its own keys
            // such as from and the google.-prefixed ones.
            for (String key : intent.getExtras().keySet()) {
                data.put(key, intent.getExtras().getString(key));
            }
            onMessageReceived(new RemoteMessage(data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
