/*
 * Creates a fresh Cognito identity client, credentials provider and S3 client on every call, then
 * wraps the S3 client in a TransferUtility tied to the application context.
 */
package com.galrirex.main.aws;

import android.content.Context;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3Client;

/**
 * Builds the S3 transfer utility with credentials from the Cognito identity pool in AWSKeys.
 */
public class AmazonUtil {
    /* S3 and Cognito are reached at this system property's endpoint when it is set, so that a run
       can point the uploads at another server; otherwise at AWSKeys' region */
    public static final String ENDPOINT_SETTING = "aws.endpoint";

    public static TransferUtility getTransferUtility(Context context) {
        // Cognito identity calls need no signed credentials, so this client starts anonymous.
        AmazonCognitoIdentityClient identityClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials());
        identityClient.setRegion(Region.getRegion(AWSKeys.MY_REGION));
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                context.getApplicationContext(), null, AWSKeys.COGNITO_POOL_ID, null, null, identityClient, null);
        AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider, Region.getRegion(AWSKeys.MY_REGION));
        String endpoint = System.getProperty(ENDPOINT_SETTING);
        // Both clients get the same override, so identity and upload traffic go to one endpoint.
        if (endpoint != null) {
            identityClient.setEndpoint(endpoint);
            s3Client.setEndpoint(endpoint);
        }
        return TransferUtility.builder().context(context.getApplicationContext()).s3Client(s3Client).build();
    }
}
