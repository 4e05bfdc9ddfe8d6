/*
 * Collects free-text meeting details and posts them through the same send endpoint that the SMS
 * screen uses, with code "-104" and the requirement-candidate map ID from the launching intent.
 * init focuses the text field and forces the soft keyboard open, and onBackPressed hides it again
 * when the screen closes. Submit rejects blank text, and an OK result closes the screen with a
 * confirmation toast.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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

public class CommMeetingActivity extends AppCompatActivity {

    private static final String TAG = "CommSMSTemplateActivity";

    Activity _acActivity = this;

    private EditText edMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_meeting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();
        mSetClickListener();

    }

    private void init() {
        edMessage = findViewById(R.id.edMessage);
        // Focus is requested first so the forced keyboard attaches to this field.
        edMessage.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why
        // onBackPressed calls Utility.hideKeyboard.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void mSetClickListener() {
        findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means whitespace-only details count as empty.
                if (edMessage.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(_acActivity, "Cannot send empty meeting details!", Toast.LENGTH_SHORT).show();

                } else {
                    mRequestForSendMeetingDetails();
                }
            }
        });
    }

    private void mRequestForSendMeetingDetails() {
        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_acActivity).create(ApiCaller.class);
        // The arguments match CommSMSTemplateActivity's call to getSendSMS, except that this call
        // passes "-104" where that screen passes "-101". The map ID comes from the intent extra at
        // send time.
        Call<UserDetailObject> call = service.getSendSMS(edMessage.getText().toString().trim(), "", "", "", "-104", getIntent().getStringExtra("RequirementCandidateMapID"));
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                // The dialog is closed before the null check, so a missing body still dismisses
                // it.
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    onBackPressed();
                    Toast.makeText(_acActivity, "Sent Successfully", Toast.LENGTH_SHORT).show();

                } else {
                    // Prefixing "" shows "null" when the server sends no Message.
                    Toast.makeText(_acActivity, "" + response.body().Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.push_down_out);
        // Hiding the keyboard is wrapped in try/catch so a failure there is only logged. It runs
        // after super.onBackPressed has already begun finishing the activity.
        try {
            Utility.hideKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
