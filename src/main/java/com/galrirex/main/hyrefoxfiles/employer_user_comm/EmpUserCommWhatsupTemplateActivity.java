/*
 * Lets the user pick a message template from a list loaded from the server, fills the editable
 * message box with that template's body, and then hands the final text to WhatsApp through a send
 * link. Loading happens in two steps. The list fetch fills two parallel ID and name lists and
 * builds the spinner, and each spinner selection stores the chosen ID and fetches that template's
 * body. Both fetches go through the same stored-procedure endpoint of ApiCaller and read only the
 * first result set of the returned JSON. Submitting leaves the app for WhatsApp and closes this
 * screen.
 */
package com.galrirex.main.hyrefoxfiles.employer_user_comm;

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

public class EmpUserCommWhatsupTemplateActivity extends AppCompatActivity {
    private static final String TAG = "CommSMSTemplateActivity";
    Activity _acActivity = this;
    private EditText edMessage;
    private Spinner spTemplateType;
    /**
     * ID of the template currently chosen in the spinner; it starts at "0" and is replaced in
     * onItemSelected just before each body fetch, which reads it.
     */
    private String strCommModeTemplateID = "0";
    /**
     * Last template body received; it is written into the message box at the same moment, and
     * later edits in the box do not change it.
     */
    private String strBody = "";
    /**
     * Parallel lists filled from the same rows, so index i of each refers to one template; the
     * spinner shows the names and its position indexes into the IDs. Both stay null until the
     * first list fetch parses.
     */
    private ArrayList<String> arrTemplateID, arrTemplateName;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_whatsup_template);
        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
        mSetClickListener();
    }

    private void init()
    {
        edMessage = findViewById(R.id.edMessage);
        spTemplateType = findViewById(R.id.spTemplateType);
        // Without a connection no list is requested, so the spinner stays empty and only a typed
        // message can be sent.
        if(Utility.isNetworkAvailable(_acActivity))
        {
            mRequestForGetWhatsupTemplateCBO();
        }
        else
        {
            Toast.makeText(_acActivity, "Please check internet connection", Toast.LENGTH_SHORT).show();
        }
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
                // Trimmed, so a message made only of spaces counts as empty.
                if(edMessage.getText().toString().trim().equalsIgnoreCase(""))
                {
                    Toast.makeText(_acActivity, "Cannot send empty message!", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    mRequestForSendSMS();
                }
            }
        });
    }


    private void mRequestForGetWhatsupTemplateCBO()
    {
        final RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetWorkSteps");
        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();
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
            public void onResponse(Call<Res> call, Response<Res> response)
            {
                Utility.stopProgressDialog();
                // Retrofit gives a null body for a non-success status; the dialog is already
                // closed, so the screen is just left as it is.
                if (response.body() == null)
                {
                    return;
                }
                JSONObject _object;
                try
                {
                    // getData holds a JSON array of result sets; only the first, an array of row
                    // objects with ID and Name, is read. An empty outer array leaves the lists and
                    // the spinner untouched.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length()>0)
                    {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // Fresh lists replace any earlier ones, so the new rows are never appended
                        // to old entries.
                        arrTemplateID = new ArrayList<String>();
                        arrTemplateName = new ArrayList<String>();
                        for(int i=0 ; i<jsonInnerArray.length() ; i++)
                        {
                            _object = jsonInnerArray.getJSONObject(i);
                            arrTemplateID.add(_object.getString("ID"));
                            arrTemplateName.add(_object.getString("Name"));
                        }
                        setAdapter();
                    }
                }
                catch (JSONException e) {
                    // A row missing ID or Name throws before setAdapter, so the spinner is not
                    // built from half-filled lists.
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
    private void setAdapter()
    {
        try
        {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_acActivity, R.layout.spinner_item_green, arrTemplateName);
            spTemplateType.setAdapter(adapter);
            // The spinner reports its initial selection once laid out, so the first template's
            // body is fetched without a tap. Each later pick fetches again and replaces whatever
            // was typed in the box.
            spTemplateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // The position comes from the names list, which lines up with the IDs list by
                    // construction.
                    strCommModeTemplateID = arrTemplateID.get(position);
                    if(Utility.isNetworkAvailable(_acActivity))
                    {
                        mRequestForGetTemplate();
                    }
                    else
                    {
                        Toast.makeText(_acActivity, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void mRequestForGetTemplate()
    {
        final RequestArgument requestList = new RequestArgument();
        requestList.setProc("WorkStepTextByTemplate_EmployerUser");
        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();
        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("EmployerUserID");
        // The caller's RequirementCandidateMapID extra is sent under the key EmployerUserID,
        // paired with the chosen template ID.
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
            public void onResponse(Call<Res> call, Response<Res> response)
            {
                Utility.stopProgressDialog();
                if (response.body() == null)
                {
                    return;
                }
                JSONObject _objectData;
                try
                {
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length()>0)
                    {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // Only the first row's Body is used; an empty outer array leaves the box
                        // as it was.
                        _objectData = jsonInnerArray.getJSONObject(0);
                        strBody = _objectData.getString("Body");
                        edMessage.setText(strBody);
                    }
                }
                catch (JSONException e) {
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

    private void mRequestForSendSMS()
    {
        try
        {
            // The same trimmed text that passed the empty check on submit.
            String text = edMessage.getText().toString().trim();
            // Country code prefix followed by the mobile number without "+" or leading zeros
            String toNumber = "91" + getIntent().getStringExtra("Mobile");

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Uri.encode escapes the text for the query string. For example, "Hi there" becomes
            // "Hi%20there", and a Mobile extra of "12345" gives phone=9112345.
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone="+toNumber +"&text="+Uri.encode(text)));
            startActivity(intent);
            // finish runs only if startActivity did not throw, so when nothing can open the link
            // the screen stays open and the error is only printed.
            finish();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Applied after super has finished the activity: there is no enter animation for the
        // screen below, and push_down_out slides this one away.
        overridePendingTransition(0, R.anim.push_down_out);
    }
}
