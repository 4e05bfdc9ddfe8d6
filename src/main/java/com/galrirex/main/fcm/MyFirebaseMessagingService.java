/*
 * Turns incoming push data messages into either a phone dialer screen or a system notification.
 * onMessageReceived reads Title, Message and URL from the data map. A "Call" title opens the
 * dialer, and anything else goes to sendNotification, which picks the screen to open from the URL.
 * Candidate-communication URLs first fetch candidate details from the server and open CommActivity
 * with them as extras once the async reply arrives. Other URLs open MainActivity or
 * MessageActivity right away. Each path stores its target in the shared intent field and then
 * calls mGenerateIntentChannel, which builds and posts the notification.
 */
package com.galrirex.main.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.hyrefoxfiles.CommActivity;
import com.galrirex.main.hyrefoxfiles.MainActivity;
import com.galrirex.main.hyrefoxfiles.MessageActivity;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * This is the target for the next notification, shared across messages. It must be assigned
     * just before mGenerateIntentChannel reads it.
     */
    Intent intent = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getString below throws JSONException for any missing key. The catch swallows it, so such
        // a message produces neither a dialer nor a notification.
        JSONObject json = new JSONObject(remoteMessage.getData());
        try {
            if (json.getString("Title").equalsIgnoreCase("Call")) {
                // For call messages the URL field holds a candidate map ID rather than a link, and
                // Message holds the number to dial.
                Utility.SetPreferences(getApplicationContext(), "CallRequirementCandidateMapID", json.getString("URL"));
                System.out.println("ReqCandMapID:" + Utility.getPreferences(getApplicationContext(), "CallRequirementCandidateMapID"));
                // This local intent shadows the shared field, so a call leaves the next
                // notification's target untouched.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // NEW_TASK is required because a service has no activity task to start into.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("tel:" + json.getString("Message")));
                startActivity(intent);
            } else {
                sendNotification(json.getString("Title"), json.getString("Message"), json.getString("URL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only logs after calling the base method; no state is cleared.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d(TAG, "onTaskRemoved: ");
    }

    public void sendNotification(String title, String message, String URL) {

        // A fresh builder is made per message. It is passed along, even into the async callback,
        // and is built only in mGenerateIntentChannel.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        // For example, ".../CandidateCommunication/Index?RequirementCandidateMapID=42" yields map
        // ID "42" after the replace below. Anything following the ID in the URL stays in that
        // string.
        if (URL.contains("/CandidateCommunication/Index?RequirementCandidateMapID")) {

            mRequestForGetCandidates(URL.replace("/CandidateCommunication/Index?RequirementCandidateMapID=", ""), mBuilder, title, message, URL);


        } else {
            // "/Requirement" is tested before "/Chat", so a URL containing both opens
            // MainActivity.
            if (URL.contains("/Requirement")) {
                intent = new Intent(getApplicationContext(), MainActivity.class);

                mGenerateIntentChannel(mBuilder, title, message);
            } else if (URL.contains("/Chat")) {
                intent = new Intent(getApplicationContext(), MessageActivity.class);

                mGenerateIntentChannel(mBuilder, title, message);
            } else {
                // Any other URL, including an empty one, falls back to MainActivity.
                intent = new Intent(getApplicationContext(), MainActivity.class);

                mGenerateIntentChannel(mBuilder, title, message);

            }
        }

    }

    /**
     * Reads the intent field set by its caller and posts one notification.
     */
    public void mGenerateIntentChannel(NotificationCompat.Builder mBuilder, String title, String message) {

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id is the last five digits of the current epoch milliseconds, so it ranges from 0 to
        // 99999. For example, a time ending in ...04217 gives "04217" and id 4217. Messages in the
        // same millisecond, or exactly 100000 ms apart, share an id, so the later notification
        // replaces the earlier one.
        Date d = new Date();
        String tmpStr = String.valueOf(d.getTime());
        String last5Str = tmpStr.substring(tmpStr.length() - 5);
        int notificationId = Integer.valueOf(last5Str);
        // With FLAG_ONE_SHOT the pending intent can be sent only once. The notification's id is
        // its request code, so two notifications for one screen keep their own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT);
        // A throwaway Notification is used only to build the defaults bitmask, which here is just
        // DEFAULT_SOUND.
        Notification notification = new Notification();
        notification.defaults |= Notification.DEFAULT_SOUND;
        mBuilder.setDefaults(notification.defaults);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSmallIcon(R.drawable.favicon);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(title);
        // Vibration pattern: wait 1000 ms, then vibrate for 1000 ms.
        mBuilder.setVibrate(new long[]{1000, 1000});
        mBuilder.setContentText(message);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Every notification uses one channel id from resources, while the channel's name and
            // description take this message's text. Creating a channel that already exists does
            // not fail.
            String channelId = getString(R.string.default_notification_channel_id);
            NotificationChannel channel = new NotificationChannel(channelId,
                    message,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(message);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(channelId);
        }
        mNotificationManager.notify(notificationId, mBuilder.build());

    }

    /**
     * Looks up one candidate by map ID through the generic procedure endpoint. On a usable reply
     * it posts a notification that opens CommActivity. The caller continues before the reply
     * arrives.
     */
    public void mRequestForGetCandidates(String RequirementCandidateMapID, NotificationCompat.Builder mBuilder, final String title, final String message, final String URL) {
        RequestArgument requestList = new RequestArgument();

        // The request names a server procedure and passes its parameters as key/value pairs; here
        // there is one, RequirementCandidateMapID.
        requestList.setProc("GetCandidateInfo");

        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementCandidateMapID");
        kvObject2.setValue(RequirementCandidateMapID);
        args.add(kvObject2);

        requestList.setArgs(args);

        // A separate client is built on every call, with long timeouts: up to 5 minutes to connect
        // and 10 minutes to read.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(10, TimeUnit.MINUTES);
        builder.connectTimeout(5, TimeUnit.MINUTES);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(interceptor);

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The access token is read from preferences each time a request is sent, not when
                // the client is built.
                Request request = chain.request().newBuilder()
                        .addHeader("Authorization", "bearer " + Utility.getPreferences(getApplication(), "AccessToken"))
                        .build();
                return chain.proceed(request);
            }
        });

        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitClientInstance.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        ApiCaller service = retrofit.create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, retrofit2.Response<Res> response) {
                // A null body, as Retrofit gives for a non-2xx reply, ends here with no
                // notification.
                if (response.body() == null) {
                    return;
                }
                try {
                    // Data is a JSON string holding an array of result sets, each an array of row
                    // objects. Only the first row of the first set is used, and if either array is
                    // empty no notification is posted.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        if (jsonInnerArray.length() > 0) {
                            JSONObject _object = jsonInnerArray.getJSONObject(0);
                            Bundle bundle = new Bundle();
                            // Each getString throws if its key is absent, which skips the
                            // notification entirely. Keys on the right are server fields, and keys
                            // on the left are the extra names CommActivity gets.
                            bundle.putString("ReqID", _object.getString("RequirementID"));
                            bundle.putString("JobTitle", _object.getString("Requirement"));
                            bundle.putString("BrandName", _object.getString("BrandName"));
                            bundle.putString("CandidateName", _object.getString("Name"));
                            bundle.putString("Mobile", _object.getString("Phone"));
                            bundle.putString("CandidateStatus", _object.getString("CandidateStage"));
                            bundle.putString("CandidateProfile", _object.getString("JobTitle"));
                            // Two values get display prefixes; for example, a CreatedOn value v
                            // becomes "Added on: v".
                            bundle.putString("AddedOn", "Added on: " + _object.getString("CreatedOn"));
                            bundle.putString("AddedBy", "By " + _object.getString("Recruiter"));
                            bundle.putString("Exp", _object.getString("ExpInYears"));
                            bundle.putString("CTC", _object.getString("CTC"));
                            bundle.putString("Owner", _object.getString("Owner"));
                            bundle.putString("CandidateStageID", _object.getString("CandidateStageID"));
                            // The map ID comes from the URL, not the reply, and ActionRequire is
                            // always "Yes".
                            bundle.putString("RequirementCandidateMapID", RequirementCandidateMapID);
                            bundle.putString("ActionRequire", "Yes");
                            bundle.putString("ResumeFile", _object.getString("ResumeFile"));
                            bundle.putString("PhotoIMG", _object.getString("PhotoIMG"));
                            // The field is replaced here, so a target left by an earlier message
                            // is not reused.
                            intent = new Intent(getApplicationContext(), CommActivity.class);
                            intent.putExtras(bundle);
                            mGenerateIntentChannel(mBuilder, title, message);

                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // Network or conversion failures are only printed, and no notification is shown.
                t.printStackTrace();
            }
        });

    }

}
