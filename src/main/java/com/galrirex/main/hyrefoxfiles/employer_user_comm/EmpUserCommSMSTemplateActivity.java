/*
 * Lets the user choose an SMS template from a server-provided list, puts that template's text into
 * an editable field, and sends the edited text. init requests the template list, and its callback
 * builds two index-aligned lists and hands them to setAdapter. Each spinner pick records the
 * template ID and triggers mRequestForGetTemplate, which writes the template body into edMessage.
 * Submit refuses blank text and otherwise calls mRequestForSendSMS. Each network call opens a
 * progress dialog that both of its callbacks close.
 */
package com.galrirex.main.hyrefoxfiles.employer_user_comm;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmpUserCommSMSTemplateActivity extends AppCompatActivity {

    private static final String TAG = "CommSMSTemplateActivity";
    /**
     * Kept so the inner listener and callback classes have a Context for toasts, the progress
     * dialog and the connectivity check.
     */
    Activity _acActivity = this;

    private EditText edMessage;
    private Spinner spTemplateType;

    /**
     * Built together from the same response rows, so position i in the spinner maps to
     * arrTemplateID.get(i). Both are null until the list response parses.
     */
    private ArrayList<String> arrTemplateID;
    private ArrayList<String> arrTemplateName;

    /**
     * The template ID used as WorkStepID; "0" until a spinner item is selected.
     */
    private String strCommModeTemplateID = "0";
    /**
     * Holds the last loaded template body; the send request reads the EditText instead, so user
     * edits are what get sent.
     */
    private String strBody = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_sms_template);

        // Removes the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Views are bound in init before the asynchronous list request that later populates the
        // spinner.
        init();
        mSetClickListener();
    }

    private void init() {
        edMessage = findViewById(R.id.edMessage);
        spTemplateType = findViewById(R.id.spTemplateType);

        // If offline, a toast is the only outcome and the template list is never requested again
        // on this screen.
        if (Utility.isNetworkAvailable(_acActivity)) {
            mRequestForGetSMSTemplateCBO();
        } else {
            Toast.makeText(_acActivity, "Please check internet connection", Toast.LENGTH_SHORT).show();
        }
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
                // Whitespace-only text trims to "" and is rejected, so the request never goes out
                // with a blank message.
                if (edMessage.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(_acActivity, "Cannot send empty message!", Toast.LENGTH_SHORT).show();
                } else {
                    mRequestForSendSMS();
                }
            }
        });
    }

    private void mRequestForGetSMSTemplateCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetWorkSteps");

        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("ComModeID");
        // This ComModeID value selects which template rows GetWorkSteps returns; the send call
        // passes the same value.
        kvObject1.setValue("-101");
        args.add(kvObject1);
        requestList.setArgs(args);
        // Closed again in onResponse and onFailure, so the dialog never outlives the request.
        Utility.runProgressDialog(_acActivity);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {

            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                // A non-success HTTP status gives a null body, which is dropped silently.
                if (response.body() == null) {
                    return;
                }
                try {
                    // The data string must parse as an array whose first element lists the rows,
                    // e.g. [[{"ID":"3","Name":"Reminder"}]] gives ID "3" shown as "Reminder".
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    // With an empty outer array nothing is built and the spinner keeps no adapter.
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        arrTemplateID = new ArrayList<>();
                        arrTemplateName = new ArrayList<>();

                        for (int i = 0; i < jsonInnerArray.length(); i++) {
                            JSONObject _object = jsonInnerArray.getJSONObject(i);
                            arrTemplateID.add(_object.getString("ID"));
                            arrTemplateName.add(_object.getString("Name"));
                        }
                        setAdapter();
                    }
                } catch (JSONException e) {
                    // A row lacking ID or Name aborts parsing here, before setAdapter, leaving the
                    // spinner unset.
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

    private void setAdapter() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_acActivity,
                    R.layout.spinner_item_green, arrTemplateName);
            spTemplateType.setAdapter(adapter);

            // Attaching a non-empty adapter normally makes Android report position 0 as selected,
            // loading the first template automatically; every later selection loads again.
            spTemplateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    strCommModeTemplateID = arrTemplateID.get(position);
                    if (Utility.isNetworkAvailable(_acActivity)) {
                        mRequestForGetTemplate();
                    } else {
                        Toast.makeText(_acActivity, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mRequestForGetTemplate() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("WorkStepTextByTemplate_EmployerUser");

        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("EmployerUserID");
        // The RequirementCandidateMapID extra is sent as EmployerUserID, and is null when the
        // extra is missing.
        kvObject1.setValue(getIntent().getStringExtra("RequirementCandidateMapID"));
        args.add(kvObject1);

        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("WorkStepID");
        kvObject2.setValue(strCommModeTemplateID);
        args.add(kvObject2);
        requestList.setArgs(args);
        Utility.runProgressDialog(_acActivity);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {

            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        // Reads only the first row of the first result set; a missing Body key
                        // throws and leaves the message unchanged.
                        JSONObject _objectData = jsonArray.getJSONArray(0).getJSONObject(0);
                        strBody = _objectData.getString("Body");
                        // Overwrites whatever the user typed, so switching templates discards
                        // earlier edits.
                        edMessage.setText(strBody);
                    }
                } catch (JSONException e) {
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

    private void mRequestForSendSMS() {
        Utility.runProgressDialog(_acActivity);
        // The send goes through the header-carrying Retrofit instance, while both procedure calls
        // use getRetrofitInstanceWithAPI.
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_acActivity).create(ApiCaller.class);
        // The arguments are positional and must match the parameter order of
        // getSendSMSEmpUser. The "-101" here is the same value used to list the SMS
        // templates.
        Call<UserDetailObject> call = service.getSendSMSEmpUser(edMessage.getText().toString().trim(),
                "","","","-101",
                getIntent().getStringExtra("RequirementCandidateMapID"));
        call.enqueue(new Callback<UserDetailObject>() {

            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                // Result is compared without case; on OK the screen closes, and the toast still
                // shows because it uses the activity context.
                if ("OK".equalsIgnoreCase(response.body().Result)) {
                    onBackPressed();
                    Toast.makeText(_acActivity, "Sent successfully", Toast.LENGTH_SHORT).show();
                } else {
                    // Concatenating with "" turns a null Message into the visible text "null".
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
        // The returning screen gets no enter animation while this one leaves with push_down_out.
        overridePendingTransition(0, R.anim.push_down_out);
    }
}
