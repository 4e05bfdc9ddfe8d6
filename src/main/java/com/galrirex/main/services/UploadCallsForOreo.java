package com.galrirex.main.services;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

/**
 * API 26+ form of UploadCalls, which may not be started from the background there.
 */
public class UploadCallsForOreo extends JobIntentService {

    static final int JOB_ID = 1001;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, UploadCallsForOreo.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        UploadCalls.uploadLastCall(this);
    }
}
