/*
 * Sends a typed message for the candidate-requirement mapping given by the
 * RequirementCandidateMapID extra. The HeaderName extra both titles the screen and chooses the
 * route. "Tracker Feedback" goes through the generic procedure call Set_TrackerReamrks_Comm, and
 * any other header goes through getSendSMS. Each request opens a progress dialog that both of its
 * callbacks close. On success the screen closes itself through onBackPressed and shows a toast;
 * otherwise the server's Message text is shown.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommCommentActivity extends AppCompatActivity {

    private static final String TAG = "CommCommentActivity";
    private EditText edMessage;
    private TextView txtHeader;
    Activity _acActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_comment);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();
        mSetClickListener();
    }

    private void init() {
        edMessage = findViewById(R.id.edMessage);
        txtHeader = findViewById(R.id.txtHeader);

        // HeaderName must be present. The submit handler calls equalsIgnoreCase on it, so a
        // missing extra would throw on the first click.
        txtHeader.setText(getIntent().getStringExtra("HeaderName"));
        edMessage.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Together with requestFocus, this opens the keyboard straight away on the message field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void mSetClickListener() {
        findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input such as "   " trims to "" and is rejected with a toast before any
                // request is made.
                if (edMessage.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(_acActivity, "Cannot send empty meeting details!", Toast.LENGTH_SHORT).show();
                } else {
                    if (getIntent().getStringExtra("HeaderName").equalsIgnoreCase("Tracker Feedback")) {
                        mRequestForSendTrackerFeedback();
                    } else {
                        mRequestForSendComment();
                    }
                }
            }
        });
    }

    private void mRequestForSendComment() {
        Utility.runProgressDialog(_acActivity);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_acActivity).create(ApiCaller.class);
        // Passes the trimmed text, three empty strings, the fixed value "-103" and the mapping ID.
        Call<UserDetailObject> call = service.getSendSMS(edMessage.getText().toString().trim(), "", "", "", "-103",
                getIntent().getStringExtra("RequirementCandidateMapID"));
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                // A null body returns silently. The dialog is already dismissed, so the screen
                // stays open for another try.
                if (response.body() == null) {
                    return;
                }
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    // Closing first means the toast is shown over the previous screen.
                    // onBackPressed also hides the keyboard.
                    onBackPressed();
                    Toast.makeText(_acActivity, "Sent successfully", Toast.LENGTH_SHORT).show();
                } else {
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

    private void mRequestForSendTrackerFeedback() {
        Utility.runProgressDialog(_acActivity);

        // The procedure name and key names are sent exactly as written, so their spelling must
        // match what the server expects.
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("Set_TrackerReamrks_Comm");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject;

        kvObject = new KeyValueObject();
        kvObject.setKey("RequirementCandidateMapID");
        kvObject.setValue(getIntent().getStringExtra("RequirementCandidateMapID"));
        args.add(kvObject);

        kvObject = new KeyValueObject();
        kvObject.setKey("Description");
        kvObject.setValue(edMessage.getText().toString().trim());
        args.add(kvObject);

        kvObject = new KeyValueObject();
        kvObject.setKey("ActionRemarks");
        // The remarks and follow-up date and time are always sent empty from this screen.
        kvObject.setValue("");
        args.add(kvObject);

        kvObject = new KeyValueObject();
        kvObject.setKey("FollowDateStamp");
        kvObject.setValue("");
        args.add(kvObject);

        kvObject = new KeyValueObject();
        kvObject.setKey("FollowTimestamp");
        kvObject.setValue("");
        args.add(kvObject);

        requestList.setArgs(args);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                // The try also catches a null body or null message. These are printed and nothing
                // is shown to the user.
                try {
                    // This route reads success from getMessage(), while the SMS route checks the
                    // Result field.
                    if (response.body().getMessage().equalsIgnoreCase("OK")) {
                        onBackPressed();
                        Toast.makeText(_acActivity, "Sent successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(_acActivity, "" + response.body().Message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The zero enter animation means only the exit slide, push_down_out, plays.
        overridePendingTransition(0, R.anim.push_down_out);

        // Any failure while hiding the keyboard is printed and ignored, so closing always
        // completes.
        try {
            Utility.hideKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
