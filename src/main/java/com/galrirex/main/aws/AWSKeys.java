/*
 * Holds constants naming the Cognito pool, the S3 bucket that uploads go to, and the AWS region.
 */
package com.galrirex.main.aws;

import com.amazonaws.regions.Regions;

public class AWSKeys {


    protected static final String COGNITO_POOL_ID = "YOUR_COGNITO_POOL_ID";

    public static final String BUCKET_NAME = "sample-uploads-bucket";


    protected static final Regions MY_REGION = Regions.AP_SOUTH_1;



}
