/*
 * Uploads a file to the S3 bucket named in AWSKeys and reports completion or error to an interface
 * the caller sets. The constructor obtains the TransferUtility once, and initUpload starts a
 * transfer and attaches a listener. The listener forwards events to s3UploadInterface, which must
 * be set through setOns3UploadDone before any event arrives.
 */
package com.galrirex.main.aws;

import android.content.Context;
import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import java.io.File;

public class S3Uploader {

    private static final String TAG = "S3Uploader";
    private TransferUtility transferUtility;
    Context context;

    /**
     * Read by the listener with no null check, so leaving it unset makes the first error or
     * completion throw.
     */
    public S3UploadInterface s3UploadInterface;


    public interface S3UploadInterface {
        void onUploadSuccess(String response);
        void onUploadError(String response);
    }

    public S3Uploader(Context context) {
        this.context = context;
        transferUtility = AmazonUtil.getTransferUtility(context);
    }

    // Starts uploading the file to the bucket under the given key.
    public void initUpload(String key, File file) {

        TransferObserver observer = transferUtility.upload(AWSKeys.BUCKET_NAME, key, file);
        observer.setTransferListener(new UploadListener());
    }
    public void setOns3UploadDone(S3UploadInterface s3UploadInterface){
        this.s3UploadInterface=s3UploadInterface;
    }

    private class UploadListener implements TransferListener {

        @Override
        public void onError(int id, Exception e) {
            Log.e(TAG, "Error during upload: " + id, e);
            // Passes the exception's text, not the exception itself, to the caller.
            s3UploadInterface.onUploadError(e.toString());
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            Log.d(TAG, String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, bytesTotal, bytesCurrent));
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            Log.d(TAG, "onStateChanged: " + id + ", " + newState);
            // Only COMPLETED reports success; other states, including failures, are only logged.
            if(newState==TransferState.COMPLETED)
            s3UploadInterface.onUploadSuccess("Success");

        }
    }
}
