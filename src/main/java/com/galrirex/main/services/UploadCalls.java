package com.galrirex.main.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.galrirex.main.AppApplication;
import com.galrirex.main.aws.S3Uploader;
import com.galrirex.main.utils.Utility;

import java.io.File;

/**
 * Uploads the newest recording made since the call went off hook, after a call with a known
 * candidate ends (none if the phone kept none), keyed by the
 * candidate saved under "CallRequirementCandidateMapID". Started below API 26; UploadCallsForOreo
 * does the same work from API 26 on.
 */
public class UploadCalls extends IntentService {

    private static final String TAG = "UploadCalls";
    // Folder under external storage where the phone keeps its call recordings.
    private static final String RECORDING_FOLDER = "CallRecordings";

    public UploadCalls() {
        super("UploadCalls");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        uploadLastCall(this);
    }

    static void uploadLastCall(Context context) {
        String strMapID = Utility.getPreferences(context, "CallRequirementCandidateMapID");
        if (strMapID.equalsIgnoreCase("") || strMapID.equalsIgnoreCase("0")) {
            return;
        }
        File[] files = new File(Environment.getExternalStorageDirectory(), RECORDING_FOLDER).listFiles();
        File lastFile = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.lastModified() >= AppApplication.callOffHookTime && (lastFile == null || file.lastModified() > lastFile.lastModified())) {
                    lastFile = file;
                }
            }
        }
        if (lastFile == null) {
            Log.d(TAG, "No call recording found");
            return;
        }
        S3Uploader s3Uploader = new S3Uploader(context);
        s3Uploader.setOns3UploadDone(new S3Uploader.S3UploadInterface() {
            @Override
            public void onUploadSuccess(String response) {
                Log.d(TAG, "Upload: " + response);
            }

            @Override
            public void onUploadError(String response) {
                Log.e(TAG, "Upload: " + response);
            }
        });
        s3Uploader.initUpload(strMapID + "/" + lastFile.getName(), lastFile);
    }
}
