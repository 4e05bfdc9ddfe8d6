/*
 * Collects free text and submits it either as a tracker feedback remark or as a comment, chosen by
 * the HeaderName extra that also titles the screen. On open, the keyboard is raised with focus on
 * the text box. Submit rejects blank text, and on an "OK" reply the screen closes and confirms.
 * The two paths use different endpoints: the comment goes through a dedicated ApiCaller method on
 * a header-carrying client, while the remark goes through the stored-procedure endpoint.
 */
package com.galrirex.main.hyrefoxfiles.employer_user_comm;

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

public class EmployerUserCommCommentActivity extends AppCompatActivity {
    private static final String TAG = "CommCommentActivity";
    Activity _acActivity = this;
    private EditText edMessage;
    private TextView txtHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_comment);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
        mSetClickListener();
    }

    private void init()
    {
        edMessage = findViewById(R.id.edMessage);
        txtHeader = findViewById(R.id.txtHeader);
        // HeaderName must be set by the caller; it is read again on submit to pick which request
        // is sent.
        txtHeader.setText(getIntent().getStringExtra("HeaderName"));
        edMessage.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard up, with focus already on the message box, so typing can start
        // at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void mSetClickListener()
    {
        findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(edMessage.getText().toString().trim().equalsIgnoreCase(""))
                {
                    Toast.makeText(_acActivity, "Cannot send empty meeting details!", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Only the header "Tracker Feedback", in any letter case, takes the remark
                    // path; any other header sends a comment.
                    if(getIntent().getStringExtra("HeaderName").equalsIgnoreCase("Tracker Feedback"))
                    {
                        mRequestForSendTrackerFeedback();
                    }
                    else
                    {
                        mRequestForSendComment();
                    }
                }
            }
        });
    }

    private void mRequestForSendComment()
    {
        Utility.runProgressDialog(_acActivity);
        // This client comes from getRetrofitInstanceWithHeader, while the remark path and the
        // other screens use getRetrofitInstanceWithAPI.
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_acActivity).create(ApiCaller.class);
        // The positional arguments are the trimmed text, three empty strings, the fixed "-103" and
        // the RequirementCandidateMapID extra; their meaning is set by the ApiCaller declaration.
        Call<UserDetailObject> call = service.getSendSMSEmpUser(edMessage.getText().toString().trim(), "", "", "", "-103", getIntent().getStringExtra("RequirementCandidateMapID"));
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response)
            {
                Utility.stopProgressDialog();
                if (response.body() == null)
                {
                    return;
                }
                // Success here is read from the Result field, while the remark path checks
                // Message.
                if(response.body().Result.equalsIgnoreCase("OK"))
                {
                    // The screen closes first, with the keyboard hidden, and the confirmation
                    // toast follows.
                    onBackPressed();
                    Toast.makeText(_acActivity, "Sent successfully", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(_acActivity, ""+response.body().Message, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t)
            {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    private void mRequestForSendTrackerFeedback()
    {
        // The dialog starts before the arguments are built and is stopped in both callbacks.
        Utility.runProgressDialog(_acActivity);
        final RequestArgument requestList = new RequestArgument();
        requestList.setProc("Set_TrackerReamrks_Comm");
        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();
        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("EmployerUserID");
        // As on the template screen, RequirementCandidateMapID is sent under the key
        // EmployerUserID.
        kvObject1.setValue(getIntent().getStringExtra("RequirementCandidateMapID"));
        args.add(kvObject1);
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("Description");
        kvObject2.setValue(edMessage.getText().toString().trim());
        args.add(kvObject2);
        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("ActionRemarks");
        // ActionRemarks, FollowDateStamp and FollowTimestamp are sent empty, since this screen
        // collects only the description.
        kvObject3.setValue("");
        args.add(kvObject3);
        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("FollowDateStamp");
        kvObject4.setValue("");
        args.add(kvObject4);
        KeyValueObject kvObject5 = new KeyValueObject();
        kvObject5.setKey("FollowTimestamp");
        kvObject5.setValue("");
        args.add(kvObject5);
        requestList.setArgs(args);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response)
            {
                Utility.stopProgressDialog();
                // Any exception while reading the reply is caught here after the dialog has
                // already been stopped, so the screen stays open.
                try
                {
                    if(response.body().getMessage().equalsIgnoreCase("OK"))
                    {
                        onBackPressed();
                        Toast.makeText(_acActivity, "Sent successfully", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(_acActivity, ""+response.body().Message, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<Res> call, Throwable t)
            {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super finishes the activity, giving a slide-down exit, and then the keyboard
        // is hidden; an error while hiding it is only printed.
        overridePendingTransition(0, R.anim.push_down_out);
        try
        {
            Utility.hideKeyboard(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
