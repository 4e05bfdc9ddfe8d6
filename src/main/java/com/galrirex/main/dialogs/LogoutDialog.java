/*
 * Tapping yes closes the sheet before the request, so only the progress dialog shows while the
 * logout call runs. The call uses the header-bearing Retrofit instance and sends the stored
 * "gcm_token" preference. Success and failure both end in mClearSession, so a network error never
 * leaves the user signed in on the device.
 */
package com.galrirex.main.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.activity.splash_login_register.SplashActivity;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.Constants;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet asking to confirm the logout, shown on construction. On confirm the server session
 * ends, the stored session is cleared and the sign-in screens open.
 */
public class LogoutDialog {
    private Activity activity;
    private BottomSheetDialog dialog;

    public LogoutDialog(Activity activity) {
        this.activity = activity;
        createDialog();
    }

    private void createDialog() {
        dialog = new BottomSheetDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_logout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        initDialogViews();
    }

    private void initDialogViews() {
        dialog.findViewById(R.id.tvClose)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

        dialog.findViewById(R.id.llLogoutYes)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        mRequestForLogout();
                    }
                });
    }

    private void mRequestForLogout() {
        Utility.runProgressDialog(activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(activity).create(ApiCaller.class);
        // The token is read under the literal key "gcm_token", not a Constants entry, so this key
        // must match the one it is saved under.
        Call<UserDetailObject> call = service.RequestLogOFF(Utility.getPreferences(activity, "gcm_token"));
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                // Neither status nor body is checked; any answer from the server counts as logged
                // out.
                mClearSession();
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
                mClearSession();
            }
        });
    }

    /* the device token stays for the next login */
    private void mClearSession() {
        // These keys are set to "" rather than removed, so code that reads them afterwards gets ""
        // as the logged-out value.
        Utility.SetPreferences(activity, Constants.ACCESS_TOKEN, "");
        Utility.SetPreferences(activity, Constants.ROLE, "");
        Utility.SetPreferences(activity, Constants.IS_TEAMLEAD, "");
        Intent intent = new Intent(activity, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the task, so Back from the
        // splash cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        Utility.doAnim(activity, "left");
    }
}
