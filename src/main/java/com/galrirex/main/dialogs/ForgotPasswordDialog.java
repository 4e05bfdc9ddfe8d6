/*
 * The constructor does all the work: it builds and shows the sheet, then wires Close and Submit.
 * Submit checks the trimmed e-mail for emptiness, then format, then network, and only after all
 * three pass does it send the reset request. The sheet stays open until the server answers with an
 * OK result.
 */
package com.galrirex.main.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet that asks for the e-mail and requests a password reset for it, shown on
 * construction. It serves both the login screen and the profile's change password.
 */
public class ForgotPasswordDialog {
    private Activity activity;
    private BottomSheetDialog dialog;
    private EditText edEmail;

    public ForgotPasswordDialog(Activity activity) {
        this.activity = activity;
        createDialog();
    }

    private void createDialog() {
        dialog = new BottomSheetDialog(activity);
        // The title feature is requested before setContentView, as the platform requires, and the
        // transparent window lets the layout draw its own background.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_forgot_password);
        dialog.setCancelable(true);
        // The Back key closes the sheet, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Views are looked up only after setContentView, because findViewById on the dialog
        // searches the content set there.
        initDialogViews();
    }

    private void initDialogViews() {
        edEmail = dialog.findViewById(R.id.edEmail);
        dialog.findViewById(R.id.tvClose)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

        dialog.findViewById(R.id.llSubmit)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strEmail = edEmail.getText().toString().trim();
                        // Checks stop at the first failure: an empty field gets its error, and
                        // neither the format check nor the request runs.
                        if (strEmail.equalsIgnoreCase("")) {
                            edEmail.setError(activity.getResources().getString(R.string.please_enter_username));
                        } else if (!Utility.isValidEmail(strEmail)) {
                            edEmail.setError(activity.getResources().getString(R.string.please_enter_valid_email_id));
                        } else if (Utility.isNetworkAvailable(activity)) {
                            mRequestForForgotPassword(strEmail);
                        } else {
                            Toast.makeText(activity, "Please check internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void mRequestForForgotPassword(String strEmail) {
        // The progress dialog is stopped in both callbacks, including when the body is null.
        Utility.runProgressDialog(activity);
        // Built from getRetrofitInstance, not the header variant that the logout request uses.
        ApiCaller service = RetrofitClientInstance.getRetrofitInstance().create(ApiCaller.class);
        Call<UserDetailObject> call = service.getForgotPwd(strEmail);
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                // The server's Message is shown whatever the result; the "" + turns a null Message
                // into the text null.
                Toast.makeText(activity, "" + response.body().Message, Toast.LENGTH_SHORT).show();
                // Only an OK Result, matched case-insensitively, closes the sheet; any other
                // result leaves it open for another try.
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    dialog.cancel();
                }
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                Utility.stopProgressDialog();
                // On a network failure the user sees no message and the sheet stays open.
                t.printStackTrace();
            }
        });
    }
}
