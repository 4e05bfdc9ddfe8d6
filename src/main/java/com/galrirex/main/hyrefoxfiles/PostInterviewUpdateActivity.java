/*
 * Edits the outcome of one interview: whether it was attended, plus the candidate and employer
 * feedback, all prefilled from intent extras. Submit sends these with the "ID" extra through
 * RequestUpdateInterview. An "OK" result closes the screen and sets
 * AppApplication.isRefreshCommPageOnBack. Back or the cross button close it with that flag
 * cleared.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.AppApplication;
import com.galrirex.main.R;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostInterviewUpdateActivity extends AppCompatActivity {

    private static final String TAG = "PostInterviewUpdateActi";
    Activity activity= this;
    private Switch switchBtn;
    private EditText edCandiFeedback;
    private EditText edEmpFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_interview_update);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initView();

    }

    private void initView() {

        switchBtn = findViewById(R.id.switchBtn);
        edCandiFeedback = findViewById(R.id.edCandiFeedback);
        edEmpFeedback = findViewById(R.id.edEmpFeedback);

        // Only the text "1", in any case, turns the switch on; every other value leaves it off.
        if(getIntent().getStringExtra("IsAttended").equalsIgnoreCase("1")){
            switchBtn.setChecked(true);
        }
        else{
            switchBtn.setChecked(false);
        }
        edCandiFeedback.setText(getIntent().getStringExtra("CandidateFeedback"));
        edEmpFeedback.setText(getIntent().getStringExtra("EmployerFeedback"));

        findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestForSendUpdate();
            }
        });

        findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void mRequestForSendUpdate() {

        Utility.runProgressDialog(activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(activity).create(ApiCaller.class);
        // Reads the switch as a boolean and both feedback texts trimmed, at the moment of the tap.
        // This call goes through getRetrofitInstanceWithHeader and returns a UserDetailObject.
        Call<UserDetailObject> call = service.RequestUpdateInterview(getIntent().getStringExtra("ID"),switchBtn.isChecked(),edCandiFeedback.getText().toString().trim(),edEmpFeedback.getText().toString().trim());
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
            try{
                // The result is compared with "OK" ignoring case. Any other result shows the retry
                // toast and keeps the screen open with the entered values. A null body throws here
                // and is caught, so neither toast appears.
                if(response.body().getResult().equalsIgnoreCase("OK")){
                    Toast.makeText(activity,"Interview updated successfully.",Toast.LENGTH_SHORT).show();
                    onBackPressed();
                    // Must come after onBackPressed, since that clears the flag; set before it,
                    // the flag would end up false.
                    AppApplication.isRefreshCommPageOnBack = true;
                }
                else{
                    Toast.makeText(activity,"Please try later!",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) { e.printStackTrace(); }
            }
            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                // A failed call only closes the dialog; the screen stays open with no message.
                Utility.stopProgressDialog();
                t.printStackTrace();

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.push_down_out);
        // This flag is cleared on back or the cross button; a successful update sets it again
        // so the comm list reloads.
        AppApplication.isRefreshCommPageOnBack = false;
    }
}
