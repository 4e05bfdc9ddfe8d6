/*
 * Shows a filter screen for the candidate list, with an employer spinner, a requirement spinner
 * and a keyword box, and hands the chosen filter back to the calling activity as result extras. On
 * start it loads employer choices through the generic stored-procedure call. Choosing an employer
 * stores its ID and loads that employer's requirements into the second spinner. Both spinners read
 * their starting selection from, and write their choices straight into, the static strEmployerID
 * and strRequirementID fields of AllCandidatesActivity, so those fields are shared state that
 * Apply reads back.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterAllCandidatesActivity extends AppCompatActivity
{
    /**
     * Holds this activity so the anonymous listeners and Retrofit callbacks can use it as a
     * Context.
     */
    private Activity _activity = this;

    private Spinner spEmployer,spRequirement;
    private EditText edKeywords;

    /**
     * Parallel lists: index i of the ID list matches index i of the name list and spinner position
     * i, with index 0 kept for the "-1" placeholder.
     */
    private List<String> arrEmployerID = new ArrayList<String>();
    private List<String> arrEmployerName = new ArrayList<String>();

    /**
     * Same parallel layout for requirements; both lists are cleared and refilled whenever the
     * requirement list is reloaded.
     */
    private List<String> arrRequirementID = new ArrayList<String>();
    private List<String> arrRequirementName = new ArrayList<String>();

    /**
     * The layout must be set before mInitalView looks up the spinners and buttons.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_all_candidate);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mInitalView();
    }

    private void mInitalView()
    {
        spEmployer = findViewById(R.id.spEmployer);
        spRequirement = findViewById(R.id.spRequirement);
        edKeywords = findViewById(R.id.edKeywords);
        // Prefills the box with the keywords held statically in AllCandidatesActivity, so
        // reopening the screen shows the last value stored there.
        edKeywords.setText(AllCandidatesActivity.strKeywords);

        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.llReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                // Reset reports "-1", the same ID the placeholder rows use, and empty keywords,
                // but it leaves the static fields as the spinners last set them.
                intent.putExtra("EmployerID", "-1");
                intent.putExtra("RequirementID", "-1");
                intent.putExtra("Keywords", "");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });


        findViewById(R.id.llApply).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                // Apply returns whatever the spinner listeners last stored in the static fields,
                // and the keywords as typed in the box.
                intent.putExtra("EmployerID", AllCandidatesActivity.strEmployerID);
                intent.putExtra("RequirementID", AllCandidatesActivity.strRequirementID);
                intent.putExtra("Keywords", edKeywords.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Without a network the employer spinner is never filled and no requirement request runs,
        // so Apply can only return the static IDs as they already were.
        if (Utility.isNetworkAvailable(_activity))
        {
            mRequestForGetEmployerCBO();
        }
        else
        {
            Toast.makeText(_activity, "Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void mRequestForGetEmployerCBO()
    {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetEmployerCBO");

        List<KeyValueObject> args = new ArrayList<>();
        // The dialog is shown before the call is queued; both onResponse and onFailure stop it.
        Utility.runProgressDialog(_activity);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);

        call.enqueue(new Callback<Res>()
        {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response)
            {
                Utility.stopProgressDialog();
                // Retrofit gives a null body for an unsuccessful response, so the spinner simply
                // stays empty.
                if (response.body() == null)
                {
                    return;
                }

                JSONArray jsonInnerArray = null;
                try
                {
                    // The data string is a JSON array whose first element holds the rows; for
                    // example [[{"ID":"7","BrandName":"X"}]] gives IDs ["-1","7"] and names ["-
                    // Select Employer -","X"].
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if(jsonArray.length() > 0)
                    {
                        jsonInnerArray = jsonArray.getJSONArray(0);

                        arrEmployerID.add("-1");
                        arrEmployerName.add("- Select Employer -");

                        // With no rows the adapter is never set, so the spinner shows nothing, not
                        // even the placeholder just added.
                        if(jsonInnerArray.length() > 0)
                        {
                            for(int i = 0; i  < jsonInnerArray.length(); i++)
                            {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                arrEmployerID.add(_object.getString("ID"));
                                arrEmployerName.add(_object.getString("BrandName"));
                            }
                            setAdapterEmployer();
                        }
                    }
                }
                catch (JSONException e) {
                    // Parse errors are only logged; the dialog has already been stopped above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // A transport failure is only logged; no message is shown to the user.
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    private void setAdapterEmployer()
    {
        try
        {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity, R.layout.spinner_item,arrEmployerName);
            spEmployer.setAdapter(adapter);
            // Restores the stored employer; with ID "-1" this is position 0, the placeholder.
            spEmployer.setSelection(arrEmployerID.indexOf(AllCandidatesActivity.strEmployerID));
            // The spinner also reports its initial selection through this listener, so the
            // requirement request runs once even before the user touches it.
            spEmployer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Stored before the request because mRequestForGetRequirementCBO reads this
                    // field for its EmployerID argument.
                    AllCandidatesActivity.strEmployerID = arrEmployerID.get(position);

                    if(Utility.isNetworkAvailable(_activity))
                    {
                        mRequestForGetRequirementCBO();
                    }
                    else
                    {
                        Toast.makeText(_activity, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mRequestForGetRequirementCBO()
    {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetRequirementCBO");

        // The only argument sent is the selected employer's ID, as a string.
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("EmployerID");
        kvObject3.setValue(AllCandidatesActivity.strEmployerID);
        args.add(kvObject3);

        requestList.setArgs(args);

        Utility.runProgressDialog(_activity);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);

        call.enqueue(new Callback<Res>()
        {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response)
            {
                // Stopped first so the dialog closes even when the body is null or parsing fails.
                Utility.stopProgressDialog();
                if (response.body() == null)
                {
                    return;
                }
                JSONArray jsonInnerArray = null;
                try
                {
                    JSONArray jsonArray = new JSONArray(response.body().getData());

                    if(jsonArray.length() > 0)
                    {
                        jsonInnerArray = jsonArray.getJSONArray(0);

                        // Clearing keeps the lists from growing across employer changes and keeps
                        // ID and name at matching indexes.
                        arrRequirementID.clear();
                        arrRequirementName.clear();

                        arrRequirementID.add("-1");
                        arrRequirementName.add("- Select Requirement -");

                        if(jsonInnerArray.length() > 0)
                        {
                            // For the placeholder employer any returned rows are ignored, so only
                            // "- Select Requirement -" is offered.
                            if (AllCandidatesActivity.strEmployerID.equalsIgnoreCase("-1") == false)
                            {
                                for(int i = 0; i  < jsonInnerArray.length(); i++)
                                {
                                    JSONObject _object = jsonInnerArray.getJSONObject(i);
                                    arrRequirementID.add(_object.getString("ID"));
                                    arrRequirementName.add(_object.getString("Name"));
                                }
                            }
                        }
                        // An employer without requirements gets the placeholder alone, which
                        // replaces the earlier employer's requirement.
                        setAdapterRequirement();
                    }
                } catch (JSONException e)
                {
                    // On a parse error the previous requirement lists and adapter stay as they
                    // were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // Like the employer request, a failure only closes the dialog and logs the error.
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    private void setAdapterRequirement()
    {
        try
        {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity, R.layout.spinner_item,arrRequirementName);
            spRequirement.setAdapter(adapter);
            // Reselects the stored requirement when the newly loaded list contains its ID;
            // position 0 is the placeholder "-1".
            spRequirement.setSelection(arrRequirementID.indexOf(AllCandidatesActivity.strRequirementID));
            spRequirement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Position indexes arrRequirementID because the adapter was built from the
                    // matching name list.
                    AllCandidatesActivity.strRequirementID = arrRequirementID.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Going back sets no result, so the caller gets RESULT_CANCELED, although any spinner choices
     * have already been written into the static fields.
     */
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        // The transition animation is requested after finish so it applies to leaving this screen.
        Utility.doAnim(this, "left");
    }
}
