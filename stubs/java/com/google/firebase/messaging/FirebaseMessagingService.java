/*
 * Stand-in for Firebase Cloud Messaging's service (the support-library era artifact is not served):
 * a plain Service whose onMessageReceived is called with each push. No push ever arrives here
 * unless a caller hands one in.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
