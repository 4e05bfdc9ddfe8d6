/*
 * Lets the user pick a message template for a candidate, loads that template's text into an
 * editable box, and hands the final text to WhatsApp through its send URL. On start it calls the
 * server procedure for the template list and fills a spinner with the names. Each spinner
 * selection fetches the body for the intent's RequirementCandidateMapID and the selected template
 * ID, and shows it in the box. Submit builds the send URL from the "Mobile" extra and the typed
 * text, opens it, and closes this screen.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommWhatsupTemplateActivity extends AppCompatActivity {

    private static final String TAG = "CommSMSTemplateActivity";
    /**
     * Held as an Activity so the anonymous listeners and Retrofit callbacks can pass it as a
     * Context.
     */
    Activity _acActivity = this;

    private Spinner spTemplateType;
    private EditText edMessage;
    /**
     * Parallel to arrTemplateName: both are filled in the same loop, so index i of one matches
     * index i of the other, and a spinner position picks the right ID; both stay null until the
     * first list loads.
     */
    private ArrayList<String> arrTemplateID;
    private ArrayList<String> arrTemplateName;
    /**
     * The template ID stays "0" until a spinner item is selected; strBody keeps the last body
     * loaded from the server.
     */
    private String strCommModeTemplateID = "0", strBody = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_whatsup_template);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
        mSetClickListener();
    }

    private void init() {
        edMessage = findViewById(R.id.edMessage);
        spTemplateType = findViewById(R.id.spTemplateType);

        // Without a network no request is sent and the spinner stays empty, but the user can still
        // type a message and submit it.
        if (Utility.isNetworkAvailable(_acActivity)) {
            mRequestForGetWhatsupTemplateCBO();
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
                // Trimming first means a message of only spaces or newlines is treated as empty
                // and is not sent.
                if(edMessage.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(_acActivity, "Cannot send empty message!", Toast.LENGTH_SHORT).show();
                }else{
                    mRequestForSendSMS();
                }
            }
        });
    }

    private void mRequestForGetWhatsupTemplateCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetWorkSteps");

        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("ComModeID");
        kvObject1.setValue("-101");
        args.add(kvObject1);
        requestList.setArgs(args);

        // Shown before the call is queued; both the success and the failure callbacks stop it.
        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                // Retrofit gives a null body for non-success HTTP responses; the spinner then
                // keeps whatever it showed before.
                if (response.body() == null) {
                    return;
                }
                try {
                    // The Data string is parsed as an array of result sets, and only the first set
                    // is read; a row without "ID" or "Name" throws, which ends the loop before
                    // setAdapter runs.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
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
     * Any exception is only printed, leaving the spinner without templates.
     */
    private void setAdapter() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    _acActivity, R.layout.spinner_item_green, arrTemplateName);
            spTemplateType.setAdapter(adapter);
            // A Spinner normally reports its first position once it is laid out, so the body of
            // the first template loads without a tap.
            spTemplateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The same position indexes arrTemplateName, which backs the adapter, so the
                    // ID matches the name shown.
                    strCommModeTemplateID = arrTemplateID.get(position);
                    if(Utility.isNetworkAvailable(_acActivity)) {
                        mRequestForGetTemplate();
                    }else{
                        Toast.makeText(_acActivity, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void mRequestForGetTemplate() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("WorkStepTextByTemplate");

        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("RequirementCandidateMapID");
        // getStringExtra gives null when the caller did not pass this extra.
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
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);

                        // Only the first row of the first result set is used; its Body replaces
                        // whatever the user had typed.
                        JSONObject _objectData = jsonInnerArray.getJSONObject(0);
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

    private void mRequestForSendSMS() {
        try{
            // Uri.encode percent-encodes spaces, newlines and '&', so the text stays a single
            // query value; "Hi there" becomes "Hi%20there".
            String text = edMessage.getText().toString().trim();
            // The country prefix 91 is put before the number as passed; a ten-digit number becomes
            // 91 followed by those ten digits.
            String toNumber = "91"+ getIntent().getStringExtra("Mobile");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone="+toNumber +"&text="+Uri.encode(text)));
            // finish() after starting the intent keeps this screen off the back stack once the
            // user returns.
            startActivity(intent);
            finish();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No enter animation for the screen underneath; this screen leaves with the push_down_out
        // animation.
        overridePendingTransition(0, R.anim.push_down_out);
    }
}
