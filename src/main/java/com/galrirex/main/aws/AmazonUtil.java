package com.galrirex.main.aws;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;

/**
 * Builds the S3 transfer utility with credentials from the Cognito identity pool in AWSKeys.
 */
public class AmazonUtil {

    public static TransferUtility getTransferUtility(Context context) {
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                context.getApplicationContext(), AWSKeys.COGNITO_POOL_ID, AWSKeys.MY_REGION);
        AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider, Region.getRegion(AWSKeys.MY_REGION));
        return TransferUtility.builder().context(context.getApplicationContext()).s3Client(s3Client).build();
    }
}
