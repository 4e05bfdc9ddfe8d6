/*
 * On each token refresh, fetches the current Firebase registration token and stores it in
 * preferences under "gcm_token" for other code to read.
 */
package com.galrirex.main.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.galrirex.main.utils.Utility;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        Log.d(TAG, "Refreshed onTokenRefresh: ");
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "Refreshed token received");

        Utility.SetPreferences(getApplicationContext(), "gcm_token", refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }
}
