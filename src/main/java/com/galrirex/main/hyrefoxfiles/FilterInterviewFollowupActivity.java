/*
 * Lets the user pick an employer and then one of that employer's requirements as a filter, and
 * hands the chosen IDs back to the screen that opened it as an activity result. The "FromWhere"
 * extra decides whether the shared static fields of UnreadEmailActivity or of
 * InterviewFollowUpActivity are read and written. Loading runs in a chain: onCreate builds the
 * view, the employer list is fetched from a server procedure, and each employer selection fetches
 * that employer's requirements. Spinner selections are written straight into those static fields,
 * and Apply copies the current field values into the result Intent. The value "-1" stands for no
 * selection throughout.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterInterviewFollowupActivity extends AppCompatActivity {

    private Spinner spEmployer,spRequirement;
    private Activity _activity;
    /**
     * Parallel lists: the ID at index i belongs to the name shown at spinner position i. Index 0
     * is the "-1" placeholder row.
     */
    private List<String> arrEmployerID = new ArrayList<>(), arrEmployerName = new ArrayList<>();
    private List<String> arrRequirementID = new ArrayList<>(), arrRequirementName = new ArrayList<>();
    private String strEmployerID = "-1", strRequirementID = "-1";
    public FilterInterviewFollowupActivity() {
        // Keeps a reference to this activity so the anonymous listeners and Retrofit callbacks can
        // use it as a Context.
        _activity = FilterInterviewFollowupActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_interview);

        // Hides the status bar for this screen after the layout has been inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mInitalView();

    }

    private void mInitalView(){

        spEmployer = findViewById(R.id.spEmployer);
        spRequirement = findViewById(R.id.spRequirement);

        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Reset returns "-1" for both IDs without changing the caller's static fields. The calling
        // screen therefore gets no filter back, even if spinners were changed here.
        findViewById(R.id.llReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("EmployerID", "-1");
                intent.putExtra("RequirementID", "-1");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.llApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The spinner listeners have already written the selections into the caller's
                // static fields, so Apply only copies them into the result.
                Intent intent = new Intent();
                String chkFromWhere = getIntent().getStringExtra("FromWhere");
                if (chkFromWhere.equalsIgnoreCase("Unread")) {
                    intent.putExtra("EmployerID", UnreadEmailActivity.strEmployerID);
                    intent.putExtra("RequirementID", UnreadEmailActivity.strRequirementID);
                } else {
                    intent.putExtra("EmployerID", InterviewFollowUpActivity.strEmployerID);
                    intent.putExtra("RequirementID", InterviewFollowUpActivity.strRequirementID);
                }
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        // The employer list is requested only when a network is available. Otherwise both spinners
        // stay without adapters, and no requirement request can start, because that request comes
        // from an employer selection.
        if (Utility.isNetworkAvailable(FilterInterviewFollowupActivity.this)) {

            mRequestForGetEmployerCBO();

        }else{
            Toast.makeText(_activity, "Please check internet connection.", Toast.LENGTH_SHORT).show();
        }

    }

    private void mRequestForGetEmployerCBO() {
        RequestArgument requestList = new RequestArgument();
        // Calls the server procedure by name with no arguments. The response's data string is
        // parsed as JSON below.
        requestList.setProc("GetEmployerCBO");
        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // The dialog is stopped before the null check, so it also closes when the body is
                // empty.
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                try {
                    // The data is a JSON array whose first element is the row array. For example,
                    // [[{"ID":"5","BrandName":"Acme"}]] yields IDs ["-1","5"] and names ["- Select
                    // Employer -","Acme"].
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        jsonArray = jsonArray.getJSONArray(0);
                        arrEmployerID.add("-1");
                        arrEmployerName.add("- Select Employer -");

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject _object = jsonArray.getJSONObject(i);
                                arrEmployerID.add(_object.getString("ID"));
                                arrEmployerName.add(_object.getString("BrandName"));
                            }

                            // The adapter is attached only when at least one employer row came
                            // back. With an empty row array the spinner stays unset.
                            setAdapterEmployer();
                        }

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

    private void setAdapterEmployer() {

        try {


            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity,
                    R.layout.spinner_item, arrEmployerName);
            spEmployer.setAdapter(adapter);

            String chkFromWhere = getIntent().getStringExtra("FromWhere");
            // Restores the employer the calling screen last stored. A stored "-1" maps to index 0,
            // the placeholder.
            if (chkFromWhere.equalsIgnoreCase("Unread")) {
                spEmployer.setSelection(arrEmployerID.indexOf(UnreadEmailActivity.strEmployerID));
            } else {
                spEmployer.setSelection(arrEmployerID.indexOf(InterviewFollowUpActivity.strEmployerID));
            }

            // Each employer selection records its ID in the caller's static field and then reloads
            // the requirement list for that employer.
            spEmployer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String chkFromWhere = getIntent().getStringExtra("FromWhere");
                    if (chkFromWhere.equalsIgnoreCase("Unread")) {
                        UnreadEmailActivity.strEmployerID = arrEmployerID.get(position);
                    } else {
                        InterviewFollowUpActivity.strEmployerID = arrEmployerID.get(position);
                    }

                    if (Utility.isNetworkAvailable(_activity)) {
                        mRequestForGetRequirementCBO();
                    } else {
                        Toast.makeText(_activity, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    private void mRequestForGetRequirementCBO() {
        RequestArgument requestList = new RequestArgument();
        // Sends the currently stored employer ID as the single "EmployerID" argument of the
        // requirement procedure.
        requestList.setProc("GetRequirementCBO");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("EmployerID");
        // Send the employer selected for the screen that opened this filter
        if ("Unread".equalsIgnoreCase(getIntent().getStringExtra("FromWhere"))) {
            kvObject3.setValue(UnreadEmailActivity.strEmployerID);
        } else {
            kvObject3.setValue(InterviewFollowUpActivity.strEmployerID);
        }
        args.add(kvObject3);
        requestList.setArgs(args);
        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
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
                        jsonArray = jsonArray.getJSONArray(0);
                        // Clears the previous employer's requirements so the lists always start
                        // fresh with the placeholder at index 0.
                        arrRequirementID.clear();
                        arrRequirementName.clear();
                        arrRequirementID.add("-1");
                        arrRequirementName.add("- Select Requirement -");

                        if (jsonArray.length() > 0) {

                            String chkFromWhere = getIntent().getStringExtra("FromWhere");
                            if (chkFromWhere.equalsIgnoreCase("Unread")) {
                                // When the employer is the "-1" placeholder, any returned rows are
                                // ignored and only the placeholder remains.
                                if (!UnreadEmailActivity.strEmployerID.equalsIgnoreCase("-1")) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject _object = jsonArray.getJSONObject(i);
                                        arrRequirementID.add(_object.getString("ID"));
                                        arrRequirementName.add(_object.getString("Name"));
                                    }
                                }
                            }else{
                                if (!InterviewFollowUpActivity.strEmployerID.equalsIgnoreCase("-1")) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject _object = jsonArray.getJSONObject(i);
                                        arrRequirementID.add(_object.getString("ID"));
                                        arrRequirementName.add(_object.getString("Name"));
                                    }
                                }
                            }
                        }
                        // The adapter is set even when no rows were added. This way a change of
                        // employer always resets the requirement spinner to the new list.
                        setAdapterRequirement();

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

    private void setAdapterRequirement() {


        try {


            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity,
                    R.layout.spinner_item, arrRequirementName);
            spRequirement.setAdapter(adapter);

            String chkFromWhere = getIntent().getStringExtra("FromWhere");
            // Restores the stored requirement ID if the new list contains it. Its position comes
            // from indexOf over the freshly built ID list.
            if (chkFromWhere.equalsIgnoreCase("Unread")) {
                spRequirement.setSelection(arrRequirementID.indexOf(UnreadEmailActivity.strRequirementID));
            } else {
                spRequirement.setSelection(arrRequirementID.indexOf(InterviewFollowUpActivity.strRequirementID));
            }

            spRequirement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    String chkFromWhere = getIntent().getStringExtra("FromWhere");
                    // The selected requirement ID goes straight into the caller's static field, so
                    // the caller sees it even before Apply is pressed.
                    if (chkFromWhere.equalsIgnoreCase("Unread")) {
                        UnreadEmailActivity.strRequirementID = arrRequirementID.get(position);
                    } else {
                        InterviewFollowUpActivity.strRequirementID = arrRequirementID.get(position);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        // Finishes the screen after the default back handling, then plays the "left" transition
        // through Utility.doAnim.
        super.onBackPressed();
        finish();
        Utility.doAnim(FilterInterviewFollowupActivity.this, "left");
    }

}
