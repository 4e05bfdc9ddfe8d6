package com.galrirex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galrirex.main.AppApplication;
import com.galrirex.main.utils.Utility;

/**
 * Follows phone state changes by comparing each broadcast's state with the previous one in static
 * prevState. Being static, that value outlives any single receiver object.
 */
public class PhoneStateBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneStateBroadcastRece";
    Context _act;
    /**
     * Starts idle so that the first idle broadcast is not counted as the end of a call.
     */
    public static String prevState = TelephonyManager.EXTRA_STATE_IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            System.out.println("PhoneStateBroadCast me aa gaya............");
            String state = extras.getString(TelephonyManager.EXTRA_STATE);
            System.out.println("State111:"+state);
            if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                Log.i(LOG_TAG, "RINGING, number: " + "OFFHOOK");
                System.out.println("Stateppppppppoffhook:"+ Utility.getPreferences(context,"CallRequirementCandidateMapID"));
                AppApplication.isCallRunning=true;
                AppApplication.callOffHookTime=System.currentTimeMillis();
                System.out.println("State222:"+state);
            }
            // Fires only on a change into idle from another state. Repeated idle broadcasts leave
            // the flag alone.
            if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE) && !prevState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                if (AppApplication.isCallRunning) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Check Mobile Number For Feedback Form").putExtra("incomingPhoneNumber", intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)));
                }
                AppApplication.isCallRunning=false;
            }
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                String phoneNumber = intent
                        .getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                // This code will execute when the phone has an incoming call
                if (prevState.equalsIgnoreCase(state)) {

                } else if (!AppApplication.isCallRunning) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("Send Incoming Call").putExtra("incomingPhoneNumber", phoneNumber));
                }

            }
            // Must stay last so the checks above compare against the previous broadcast, not this
            // one.
            prevState = state;

        }
    }

    private final String LOG_TAG = "CallStateReceiver";
}
