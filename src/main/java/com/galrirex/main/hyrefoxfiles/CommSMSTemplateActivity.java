package com.galrirex.main.hyrefoxfiles;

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

/**
 * Lets the user pick an SMS template, edit its text and send it for the requirement-candidate map
 * ID in the launching intent. Loading takes two server steps. First, GetWorkSteps with ComModeID
 * "-101" fills parallel ID and name lists for the spinner. Then each selection calls
 * WorkStepTextByTemplate with the chosen ID and the map ID, and puts the returned Body into the
 * message box. Submit sends the current, possibly edited, text with code "-101", and
 * strCommModeTemplateID carries the chosen ID between these callbacks.
 */
public class CommSMSTemplateActivity extends AppCompatActivity {

    private static final String TAG = "CommSMSTemplateActivity";

    Activity _acActivity = this;

    private EditText edMessage;

    private Spinner spTemplateType;

    /**
     * These are parallel lists: the ID at index i belongs to the name at index i, so both are
     * filled in the same loop and in the same order.
     */
    private ArrayList<String> arrTemplateID, arrTemplateName;

    /**
     * strCommModeTemplateID holds the selected template ID, "0" before any selection. strBody
     * keeps the last fetched template text.
     */
    private String strCommModeTemplateID = "0", strBody = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_sms_template);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();
        mSetClickListener();

    }

    private void init() {
        edMessage = findViewById(R.id.edMessage);
        spTemplateType = findViewById(R.id.spTemplateType);

        // With no connection the template list is never requested, so the spinner stays empty and
        // no template text is loaded.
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
                // Trimmed first, so a message of only spaces is treated as empty.
                if (edMessage.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(_acActivity, "Cannot send empty message!", Toast.LENGTH_SHORT).show();

                } else {
                    mRequestForSendSMS();
                }
            }
        });
    }

    /**
     * Requests templates for communication mode "-101" through the generic procedure endpoint. A
     * data string such as [[{"ID":"7","Name":"Reminder"}]] gives arrTemplateID [7] and
     * arrTemplateName [Reminder].
     */
    private void mRequestForGetSMSTemplateCBO() {
        final RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetWorkSteps");

        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("ComModeID");
        kvObject1.setValue("-101");
        args.add(kvObject1);

        requestList.setArgs(args);

        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // Stopping the dialog before the null check keeps it from staying up on an empty
                // body.
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }

                try {
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // Both lists are recreated together, so a repeated load cannot leave them
                        // with different lengths.
                        arrTemplateID = new ArrayList<>();
                        arrTemplateName = new ArrayList<>();

                        for (int i = 0; i < jsonInnerArray.length(); i++) {
                            JSONObject _object = jsonInnerArray.getJSONObject(i);
                            arrTemplateID.add(_object.getString("ID"));
                            arrTemplateName.add(_object.getString("Name"));
                        }

                        // The adapter is set only when the outer array is non-empty; an empty
                        // result leaves the spinner unchanged.
                        setAdapter();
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

    private void setAdapter() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_acActivity, R.layout.spinner_item_green, arrTemplateName);
            spTemplateType.setAdapter(adapter);
            spTemplateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Every selection replaces the ID and requests that template's text. The
                    // returned text then overwrites the message box, including any edits the user
                    // made.
                    strCommModeTemplateID = arrTemplateID.get(i);

                    if (Utility.isNetworkAvailable(_acActivity)) {
                        mRequestForGetTemplate();

                    } else {
                        Toast.makeText(_acActivity, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the text of the template in strCommModeTemplateID for this candidate mapping, so the
     * ID must be set first, which the selection listener does. Only the first row of the first
     * result set is read: [[{"Body":"Hi"}]] puts Hi in the box.
     */
    private void mRequestForGetTemplate() {
        final RequestArgument requestList = new RequestArgument();
        requestList.setProc("WorkStepTextByTemplate");

        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("RequirementCandidateMapID");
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
                    // A row without Body, or an empty inner array, throws JSONException and leaves
                    // the text box unchanged.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArrayData = jsonArray.getJSONArray(0);
                        JSONObject _objectData = jsonInnerArrayData.getJSONObject(0);

                        strBody = _objectData.getString("Body");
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


    /**
     * Sends what is in the box now rather than strBody, so the user's edits to the template are
     * kept. "-101" matches the mode used to list the templates.
     */
    private void mRequestForSendSMS() {
        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_acActivity).create(ApiCaller.class);
        Call<UserDetailObject> call = service.getSendSMS(edMessage.getText().toString().trim(), "", "", "", "-101", getIntent().getStringExtra("RequirementCandidateMapID"));
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                // An OK result closes the screen before the toast is shown; any other result shows
                // the server's Message.
                if (response.body().Result.equalsIgnoreCase("OK")) {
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No enter animation; push_down_out plays as the screen closes.
        overridePendingTransition(0, R.anim.push_down_out);
    }

}
