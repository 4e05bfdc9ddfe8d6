/*
 * Lets the user type meeting details and send them for one candidate mapping, which arrives as the
 * RequirementCandidateMapID extra. onCreate builds the full-screen layout and focuses the message
 * box with the keyboard forced open. It then wires a close button and a submit button. Submit
 * rejects blank text; otherwise it posts the trimmed text through the API while a progress dialog
 * shows. An OK result closes the screen, and any other result shows the server's message.
 */
package com.galrirex.main.hyrefoxfiles.employer_user_comm;

import android.app.Activity;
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

public class EmployerUserCommMeetingActivity extends AppCompatActivity {

    private static final String TAG = "CommSMSTemplateActivity";
    private EditText edMessage;
    /**
     * Kept as a field so the anonymous listeners and callbacks can pass the activity as a Context
     * without writing the outer-class this form.
     */
    Activity _acActivity = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_meeting);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();
        mSetClickListener();

    }


    private void init(){

        edMessage = findViewById(R.id.edMessage);
        edMessage.requestFocus();
        // SHOW_FORCED keeps the keyboard up even though focus came from code rather than a tap;
        // onBackPressed hides it again.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }


    /// set click listener
    private void mSetClickListener(){


        findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input made only of spaces or newlines counts as empty and
                // never reaches the server.
                if(edMessage.getText().toString().trim().equalsIgnoreCase("")){

                    Toast.makeText(_acActivity, "Cannot send empty meeting details!", Toast.LENGTH_SHORT).show();
                }else {

                    mRequestForSendMeetingDetails();
                }

            }
        });

    }


    /// Request for send meeting details
    private void mRequestForSendMeetingDetails(){

        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_acActivity).create(ApiCaller.class);
        // The text is trimmed again here so the sent value matches what passed the blank check;
        // the three empty strings and -104 are passed as they stand.
        Call<UserDetailObject> call = service.getSendSMSEmpUser(edMessage.getText().toString().trim(),"","","","-104",getIntent().getStringExtra("RequirementCandidateMapID"));
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {

                Utility.stopProgressDialog();
                // A response without a parsed body only dismisses the dialog, leaving the screen
                // open with the typed text intact.
                if(response.body() == null){
                    return;
                }
                if(response.body().Result.equalsIgnoreCase("OK")){

                    // Closing goes through onBackPressed, so the slide-down animation and keyboard
                    // hiding apply here as well.
                    onBackPressed();
                    Toast.makeText(_acActivity, "Sent Successfully", Toast.LENGTH_SHORT).show();
                }else{

                    Toast.makeText(_acActivity, ""+response.body().Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {

                // Network errors only dismiss the dialog and log the trace; the user sees no
                // message and can submit again.
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Called after super so the exit animation applies to this closing screen; 0 gives the
        // screen underneath no enter animation.
        overridePendingTransition(0, R.anim.push_down_out);
        // Hiding the keyboard sits in a try block so an error there is only logged after the close
        // has already started.
        try {
            Utility.hideKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
