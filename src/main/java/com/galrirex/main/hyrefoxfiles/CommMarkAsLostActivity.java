/*
 * Lets the user send a free-text note with a reason picked from a spinner, for the
 * requirement-candidate map ID passed in the launching intent. On creation it runs the
 * GetLostReasonCBO procedure through the generic endpoint, fills the spinner with the returned
 * names, and the spinner listener copies the chosen name into strCommModeTemplateID. Submit
 * rejects blank text, then calls the mark-as-lost endpoint with that value, the trimmed note and
 * the intent extra. An OK result closes the screen and sets CommActivity.isFabHidden.
 */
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

public class CommMarkAsLostActivity extends AppCompatActivity {

    private static final String TAG = "CommSMSTemplateActivity";

    Activity _acActivity = this;

    private EditText edMessage;

    private Spinner spTemplateType;

    private ArrayList<String> arrTemplateName;

    /**
     * strCommModeTemplateID starts as "0" and is replaced only by the spinner listener, so it is
     * sent as "0" if no selection has been reported.
     */
    private String strCommModeTemplateID = "0", strBody = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_mark_as_lost);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // init looks up the views that the click handlers later read and starts the reason
        // download.
        init();
        mSetClickListener();

    }

    private void init() {
        edMessage = findViewById(R.id.edMessage);
        spTemplateType = findViewById(R.id.spTemplateType);

        // With no connection no request is made, so the spinner stays empty and
        // strCommModeTemplateID stays "0".
        if (Utility.isNetworkAvailable(_acActivity)) {
            mRequestForGetReasonCBO();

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
                // The text is trimmed before the comparison, so whitespace-only input such as "
                // " is rejected like an empty box.
                if (edMessage.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(_acActivity, "Cannot send empty message!", Toast.LENGTH_SHORT).show();

                } else {
                    mRequestForMarkAsLost();
                }
            }
        });
    }

    /**
     * Runs GetLostReasonCBO with an empty argument list. The Res data string is read as a JSON
     * array whose first element holds the rows, so [[{"Name":"A"},{"Name":"B"}]] gives the list
     * [A, B].
     */
    private void mRequestForGetReasonCBO() {
        final RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetLostReasonCBO");

        ArrayList<KeyValueObject> args = new ArrayList<>();

        requestList.setArgs(args);

        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // The dialog is dismissed before the null-body check, so an empty response still
                // closes it.
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }

                try {
                    // Any shape mismatch, such as a row without Name, throws JSONException and
                    // leaves the spinner as it was.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // A fresh list replaces any earlier one, so a repeated load does not
                        // append duplicates.
                        arrTemplateName = new ArrayList<>();

                        for (int i = 0; i < jsonInnerArray.length(); i++) {
                            JSONObject _object = jsonInnerArray.getJSONObject(i);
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
     * Must run only after arrTemplateName is built, because both the adapter and the selection
     * listener read it.
     */
    private void setAdapter() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_acActivity, R.layout.spinner_item_green, arrTemplateName);
            spTemplateType.setAdapter(adapter);
            spTemplateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position indexes arrTemplateName directly because the adapter was built
                    // from that same list.
                    strCommModeTemplateID = arrTemplateName.get(i);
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
     * Uses the header-carrying Retrofit instance, unlike the reason lookup. The map ID is read
     * from the intent at call time, so a missing extra is passed as null.
     */
    private void mRequestForMarkAsLost() {
        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_acActivity).create(ApiCaller.class);
        Call<UserDetailObject> call = service.getMarkAsLost(strCommModeTemplateID, edMessage.getText().toString().trim(), getIntent().getStringExtra("RequirementCandidateMapID"));
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                // Comparing from the literal side means a null Result falls to the else branch
                // instead of throwing.
                if ("OK".equalsIgnoreCase(response.body().Result)) {
                    onBackPressed();
                    CommActivity.isFabHidden = true;
                    Toast.makeText(_acActivity, "Successsfully Lost", Toast.LENGTH_SHORT).show();

                } else {
                    // Concatenating with "" turns a null Message into the text "null" rather than
                    // throwing.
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
        // No enter animation; push_down_out is used as the exit animation whenever the screen
        // closes, including after a successful submit.
        overridePendingTransition(0, R.anim.push_down_out);
    }

}
