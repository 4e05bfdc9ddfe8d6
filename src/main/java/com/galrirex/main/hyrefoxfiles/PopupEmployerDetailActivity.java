/*
 * Shows a full-screen popup with an employer's name from the "Name" extra and a description
 * fetched once, when the screen is created. The fetch calls the GetEmployerDetails procedure with
 * the "RID" extra as RequirementID. It writes the first row's "Description" into tvText. Close and
 * back both dismiss the popup with a slide-down exit.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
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

public class PopupEmployerDetailActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    private TextView tvText;
    private TextView tvTextName;
    private Activity _activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employer_details);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        tvText = findViewById(R.id.tvText);
        tvTextName = findViewById(R.id.tvTextName);
        tvTextName.setText(getIntent().getExtras().getString("Name"));
        // The request is made only here, so a screen opened offline shows the name without the
        // description until it is opened again.
        if (Utility.isNetworkAvailable(_activity)) {
            mRequestForEmployerDetails();
        } else {
            Toast.makeText(_activity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
        }
        findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });

    }
    private void mRequestForEmployerDetails() {

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetEmployerDetails");
        ArrayList<KeyValueObject> args=new ArrayList<>();

        KeyValueObject kvRequirement=new KeyValueObject();
        kvRequirement.setKey("RequirementID"); kvRequirement.setValue(getIntent().getExtras().getString("RID"));
        args.add(kvRequirement);

        requestList.setArgs(args);
        Utility.runProgressDialog(_activity);

        ApiCaller service= RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call= service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // The dialog is dismissed before the null check, so a missing body still clears
                // it.
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                // Any code other than "200", compared as a string ignoring case, leaves the
                // description unset.
                if (response.body().getCode().equalsIgnoreCase("200")) {
                    try {

                        JSONArray jsonArray=new JSONArray(response.body().getData());
                        // Reads only row 0 of result set 0. An empty outer or inner array leaves
                        // tvText unchanged, and a row lacking "Description" throws a JSONException
                        // that is only printed.
                        if (jsonArray.length()>0) {
                            JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                            if (jsonInnerArray.length() >0) {
                                JSONObject _object = jsonInnerArray.getJSONObject(0);
                                tvText.setText(_object.getString("Description"));
                            }
                        }

                    } catch (JSONException e) { e.printStackTrace(); }
                }
            }
            @Override
            public void onFailure(Call<Res> call, Throwable t) { Utility.stopProgressDialog(); t.printStackTrace(); }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.push_down_out);
    }

}
