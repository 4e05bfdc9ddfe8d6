/*
 * Composes an email from server templates for the mapping in the RequirementCandidateMapID extra.
 * init loads the template list through GetWorkSteps with ComModeID "-102". setAdapter binds the
 * names to the spinner, and each selection stores the matching ID and loads that template's
 * subject and body through WorkStepTextByTemplate. Submit sends the editor's HTML with strSubject
 * through getSendEmail. The two template lists must stay index-aligned, and strSubject is only set
 * by the template response.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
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
import com.scrat.app.richtext.RichEditText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommEmailTemplateActivity extends AppCompatActivity {

    private static final String TAG = "CommEmailTemplateActivi";
    Activity _acActivity = this;
    private TextView tvSubject;
    private RichEditText rich_text;
    private Spinner spTemplateType;
    /**
     * These are parallel lists: the name shown at spinner position i belongs to the ID at index i.
     * Both stay null until the first template list arrives.
     */
    private ArrayList<String> arrTemplateID, arrTemplateName;
    /**
     * strCommModeTemplateID stays "0" until a template is selected. strSubject stays "" until a
     * template loads, so sending earlier sends an empty subject.
     */
    private String strCommModeTemplateID = "0",strSubject="",strBody="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_email_template);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();
        mSetClickListener();
    }

    private void init(){
        rich_text = findViewById(R.id.rich_text);
        spTemplateType = findViewById(R.id.spTemplateType);
        tvSubject = findViewById(R.id.tvSubject);

        // Without a network the spinner is never filled, and there is no retry short of reopening
        // the screen.
        if (Utility.isNetworkAvailable(_acActivity)){
            mRequestForGetEmailTemplateCBO();
        }
        else{
            Toast.makeText(_acActivity,"Please check internet connection",Toast.LENGTH_SHORT).show();
        }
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
                // There is no empty check, so submit sends whatever the editor holds, even
                // nothing.
                mRequestForSendEmail();
            }
        });
    }

    private void mRequestForGetEmailTemplateCBO(){
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetWorkSteps");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject;

        kvObject = new KeyValueObject();
        kvObject.setKey("ComModeID");
        kvObject.setValue("-102");
        args.add(kvObject);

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
                try{
                    // The data field is a JSON string of result sets, and only the first set is
                    // read. For example, [[{"ID":"5","Name":"Intro"}]] gives arrTemplateID ["5"]
                    // and arrTemplateName ["Intro"].
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    // An empty outer array leaves both lists null and no adapter set.
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);

                        arrTemplateID = new ArrayList<>();
                        arrTemplateName = new ArrayList<>();
                        for (int i=0; i<jsonInnerArray.length(); i++){
                            JSONObject _object = jsonInnerArray.getJSONObject(i);

                            arrTemplateID.add(_object.getString("ID"));
                            // A row missing ID or Name throws JSONException. This stops the loop
                            // with partly filled lists, and setAdapter is never reached.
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

    private void setAdapter(){
        try{
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_acActivity,R.layout.spinner_item_green, arrTemplateName);
            spTemplateType.setAdapter(adapter);

            // A Spinner reports its initial selection once the adapter is set, so position 0 is
            // loaded without any user action.
            spTemplateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the parallel ID list, which works only because both
                    // lists were filled in the same order.
                    strCommModeTemplateID = arrTemplateID.get(position);

                    if (Utility.isNetworkAvailable(_acActivity)){
                        mRequestForGetTemplate();
                    }
                    else{
                        Toast.makeText(_acActivity,"Please check internet connection",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void mRequestForGetTemplate(){
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("WorkStepTextByTemplate");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject;

        kvObject = new KeyValueObject();
        kvObject.setKey("RequirementCandidateMapID");
        kvObject.setValue(getIntent().getStringExtra("RequirementCandidateMapID"));
        args.add(kvObject);

        kvObject = new KeyValueObject();
        kvObject.setKey("WorkStepID");
        kvObject.setValue(strCommModeTemplateID);
        args.add(kvObject);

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
                try{
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0){
                        JSONArray jsonInnerArrayData = jsonArray.getJSONArray(0);
                        // Only the first row of the first result set is used. An empty inner array
                        // throws JSONException, which the catch below prints.
                        JSONObject _objectData = jsonInnerArrayData.getJSONObject(0);

                        strBody = _objectData.getString("Body");
                        strSubject = _objectData.getString("Subject");

                        tvSubject.setText(strSubject);
                        // Replaces the editor's contents, so any edits made before choosing
                        // another template are lost.
                        rich_text.fromHtml(strBody);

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

    private void mRequestForSendEmail(){
        Utility.runProgressDialog(_acActivity);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_acActivity).create(ApiCaller.class);
        // Html.toHtml turns the editor's styled text into HTML. The subject comes from strSubject,
        // not from tvSubject.
        Call<UserDetailObject> call = service.getSendEmail(Html.toHtml(rich_text.getText()),
                getIntent().getStringExtra("RequirementCandidateMapID"),
                strSubject);
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                // A null Result field would throw here; on "OK" the screen closes before the
                // toast.
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    onBackPressed();
                    Toast.makeText(_acActivity, "Successfully sent", Toast.LENGTH_SHORT).show();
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
        // The zero enter animation leaves only the push_down_out exit slide.
        overridePendingTransition(0,R.anim.push_down_out);
    }
}
