/*
 * Shows a form for adding or editing a candidate, backed by a remote procedure API called through
 * Retrofit. On start it binds the views and asks "GetEditCandidateCBOs" for three option lists:
 * cities, industries and functional areas. In Edit mode (intent extra "Type") it then loads the
 * saved candidate through "GetCandidateDetails", fills the form and only then builds the spinners,
 * so the saved IDs can be preselected. Spinner listeners write the chosen IDs back into string
 * fields, and the submit path reads those fields. Submit runs validation and then sends every
 * value to "SetCandidateDetails"; if the reply's message has no "Error", the screen closes and a
 * flag on AppApplication is set.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.AppApplication;
import com.galrirex.main.R;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects intent extras "Type" and "RequirementID", plus "ID" when "Type" is "Edit"; each
 * getExtras() call assumes a Bundle is present.
 */
public class CandidateAddEditActivity extends AppCompatActivity {

    /**
     * Bound in initView; on submit their text is read directly, not the matching str fields.
     */
    private EditText edFName, edMName, edLName, edMNo, edEmailID, edCurrentCTC, edExpYear, edExpectedHike, edNoticePeriod, edJobTitle, edCurrentEmployer, edKeywords, edLinkedinUrl;
    private Spinner spGender, spCurrentLocation, spPerferredLocation, spIndustry, spFunctionalArea;

    private TextView tvDOB;
    /**
     * mYear, mMonth and mDay are reset to today's date each time popupForDate runs.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Context used for the dialog, the adapters and the toasts raised inside anonymous callbacks.
     */
    Activity _acActivity = CandidateAddEditActivity.this;

    /**
     * Parallel lists: index i of a name list and index i of its ID list describe the same entry,
     * which is how a spinner position is turned back into an ID.
     */
    private ArrayList<String> arrCityName = new ArrayList<>();
    private ArrayList<String> arrCityID = new ArrayList<>();
    private ArrayList<String> arrIndustryName = new ArrayList<>();
    private ArrayList<String> arrIndustryID = new ArrayList<>();
    private ArrayList<String> arrAreaName = new ArrayList<>();
    private ArrayList<String> arrAreaID = new ArrayList<>();

    /**
     * Filled from the "GetCandidateDetails" reply in Edit mode and copied into the views by
     * mSetData; strDOB is also set by the date picker and is the only one of these read on submit.
     */
    private String strFName, strMName, strLName, strMNo, strEmailID, strCurrentCTC, strExpYear, strExpectedHike, strNoticePeriod, strJobTitle, strCurrentEmployer, strKeywords, strLinkedIN, strDOB;
    /**
     * "-1" is the starting value in Add mode; for the list spinners it matches no ID from the
     * server unless a list really holds "-1", and for gender it maps to position 0.
     */
    private String strGenderID = "-1", strCurrentLocationID = "-1", strPerferredLocationID = "-1", strIndustryID = "-1", strAreaID = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because findViewById returns views only
        // from the current content view.
        setContentView(R.layout.activity_add_edit_candidate);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Views are bound first so that mSetClickListener can attach listeners to them.
        initView();
        mSetClickListener();

    }

    /**
     * Looks up every view and then starts the option-list request; when offline, only a toast
     * appears and the location, industry and area spinners never get adapters.
     */
    private void initView(){
        spGender = findViewById(R.id.spGender);
        spCurrentLocation = findViewById(R.id.spCurrentLocation);
        spPerferredLocation = findViewById(R.id.spPerferredLocation);
        spIndustry = findViewById(R.id.spIndustry);
        spFunctionalArea = findViewById(R.id.spFunctionalArea);

        tvDOB = findViewById(R.id.tvDOB);
        edFName = findViewById(R.id.edFName);
        edMName = findViewById(R.id.edMName);
        edLName = findViewById(R.id.edLName);
        edMNo = findViewById(R.id.edMNo);
        edEmailID = findViewById(R.id.edEmailID);
        edCurrentCTC = findViewById(R.id.edCurrentCTC);
        edExpYear = findViewById(R.id.edExpYear);
        edExpectedHike = findViewById(R.id.edExpectedHike);
        edNoticePeriod = findViewById(R.id.edNoticePeriod);
        edJobTitle = findViewById(R.id.edJobTitle);
        edCurrentEmployer = findViewById(R.id.edCurrentEmployer);
        edKeywords = findViewById(R.id.edKeywords);
        edLinkedinUrl = findViewById(R.id.edLinkedinUrl);

        if(Utility.isNetworkAvailable(this)){
            mRequestForCandidateCBO();
        }
        else {
            Toast.makeText(this, "Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the date field, the close icon and the submit button; the close icon goes through this
     * class's onBackPressed, so it uses the same exit animation.
     */
    private void mSetClickListener(){
        tvDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupForDate();
            }
        });

        /*------ action performed when clicked close icon ----- */
        findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Submit only triggers validation; the save request is sent only when every check passes.
        findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckValidation();
            }
        });
    }

    /*------- show date picker dialog ---------*/
    public void popupForDate() {
        // The picker always opens on today's date, not on a date chosen earlier.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(_acActivity,  new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                // monthOfYear is 0-based, so 1 is added before padding. For example, 5 March 1990
                // arrives as monthOfYear 2 and day 5 and becomes "05-03-1990", which is exactly
                // the 10 characters the validation needs.
                String strMonth = "" + (monthOfYear + 1 < 10 ? "0" : "") + (monthOfYear + 1);
                String strDay = "" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;

                // set day of month , month and year value in the text view
                tvDOB.setText(strDay + "-" + strMonth + "-"  + year );
                // Stored in dd-mm-yyyy form because the submit path splits it on "-" and reverses
                // the parts.
                strDOB = strDay + "-" + strMonth + "-"  + year;

            }
        }, mYear, mMonth, mDay);

        // Built from today's year, month and day, so the latest date the picker allows is today
        // and a future birth date cannot be picked.
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.DAY_OF_MONTH, mDay);
        maxDate.set(Calendar.MONTH, mMonth);
        maxDate.set(Calendar.YEAR, mYear);
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

        datePickerDialog.show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets an error and focus.
     * Middle name, job title, employer, keywords, LinkedIn URL and the spinners are not checked.
     */
    private void mCheckValidation(){
        if(edFName.getText().toString().trim().equalsIgnoreCase("")){
            edFName.setError("Please enter first name");
            edFName.requestFocus();
        }
        else if(edLName.getText().toString().trim().equalsIgnoreCase("")){
            edLName.setError("Please enter last name");
            edLName.requestFocus();
        }
        else if(edMNo.getText().toString().trim().equalsIgnoreCase("")){
            edMNo.setError("Please enter mobile number");
            edMNo.requestFocus();
        }
        else if(edMNo.getText().toString().trim().length() != 10){
            edMNo.setError("Please enter a valid mobile number");
            edMNo.requestFocus();
        }
        else if(edEmailID.getText().toString().trim().equalsIgnoreCase("")){
            edEmailID.setError("Please enter a email address");
            edEmailID.requestFocus();
        }
        else if (!Utility.isValidEmail(edEmailID.getText().toString().trim())) {
            edEmailID.setError("Please enter a valid email address");
            edEmailID.requestFocus();
        }
        else if(tvDOB.length() != 10){
            tvDOB.setError("Please enter date of birth.");
            tvDOB.requestFocus();
        }
        else if(edCurrentCTC.getText().toString().trim().equalsIgnoreCase("")){
            edCurrentCTC.setError("Please enter current CTC (LPA)");
            edCurrentCTC.requestFocus();
        }
        else if(edExpYear.getText().toString().trim().equalsIgnoreCase("")){
            edExpYear.setError("Please enter experience (in years)");
            edExpYear.requestFocus();
        }
        else if(edExpectedHike.getText().toString().trim().equalsIgnoreCase("")){
            edExpectedHike.setError("Please enter expected hike");
            edExpectedHike.requestFocus();
        }
        else if(edNoticePeriod.getText().toString().trim().equalsIgnoreCase("")){
            edNoticePeriod.setError("Please enter notice period (in days)");
            edNoticePeriod.requestFocus();
        }
        else {
            // The network is checked only after the input passes, so a failed check never leaves a
            // progress dialog open.
            if (Utility.isNetworkAvailable(this)) {
                mRequestForUpdateAddCandidate();
            } else {
                Toast.makeText(this, "Please check internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the procedure name with an empty argument list; the reply supplies every spinner's
     * options.
     */
    private void mRequestForCandidateCBO(){
        RequestArgument requestList=new RequestArgument();
        requestList.setProc("GetEditCandidateCBOs");

        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();

        requestList.setArgs(args);

        // The progress dialog started here is stopped first in both onResponse and onFailure.
        Utility.runProgressDialog(this);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(this).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                // A null body ends the callback silently; no lists are filled and no spinner is
                // built.
                if (response.body() == null) {
                    return;
                }
                try {

                    // The data string is parsed as an array of result sets: set 0 holds cities,
                    // set 1 industries and set 2 functional areas, and each row has "ID" and
                    // "Name". If a set or key is missing, a JSONException is thrown and the catch
                    // below only prints it.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {

                        JSONArray jsonInnerArrayCity = jsonArray.getJSONArray(0);
                        JSONArray jsonInnerArrayIndustry = jsonArray.getJSONArray(1);
                        JSONArray jsonInnerArrayArea = jsonArray.getJSONArray(2);

                        // Appends in reply order so that the name and ID lists stay index-aligned.
                        for (int i = 0; i < jsonInnerArrayCity.length(); i++) {
                            JSONObject _object = jsonInnerArrayCity.getJSONObject(i);
                            arrCityID.add(_object.getString("ID"));
                            arrCityName.add(_object.getString("Name"));
                        }

                        for (int i = 0; i < jsonInnerArrayIndustry.length(); i++) {
                            JSONObject _object = jsonInnerArrayIndustry.getJSONObject(i);
                            arrIndustryID.add(_object.getString("ID"));
                            arrIndustryName.add(_object.getString("Name"));
                        }

                        for (int i = 0; i < jsonInnerArrayArea.length(); i++) {
                            JSONObject _object = jsonInnerArrayArea.getJSONObject(i);
                            arrAreaID.add(_object.getString("ID"));
                            arrAreaName.add(_object.getString("Name"));
                        }

                        // In Edit mode the spinners are built later by mSetData, once the saved
                        // IDs are known; if the network is gone by then, they are never built.
                        if(getIntent().getExtras().getString("Type").equalsIgnoreCase("Edit")){
                            if (Utility.isNetworkAvailable(CandidateAddEditActivity.this)) {
                                mRequestForGetCandidate();
                            } else {
                                Toast.makeText(_acActivity, "Please check internet connection.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            // In Add mode the spinners are built at once with the "-1" default
                            // IDs.
                            setAdapterPerferredLocation(arrCityName);
                            setAdapterCurrentLocation(arrCityName);
                            setAdapterIndustry(arrIndustryName);
                            setAdapterArea(arrAreaName);
                            setAdapterGender();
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

    /**
     * preIndex is the position of the stored ID in the city ID list, or -1 when the ID is absent,
     * as with the Add-mode default. The parameter hides the field of the same name, but callers
     * pass that field. Any exception during setup is caught and printed.
     */
    private void setAdapterCurrentLocation(ArrayList<String> arrCityName) {
        int preIndex = arrCityID.indexOf(strCurrentLocationID);
        try {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_acActivity, R.layout.spinner_item, arrCityName);
            spCurrentLocation.setAdapter(adapter);
            spCurrentLocation.setSelection(preIndex);
            spCurrentLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The spinner also reports its initial selection through this listener, so
                    // strCurrentLocationID ends up holding the ID of whichever city is shown.
                    strCurrentLocationID = arrCityID.get(i);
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
     * Same pattern as the current-location spinner, but it stores its result in
     * strPerferredLocationID; it shares the city name and ID lists.
     */
    private void setAdapterPerferredLocation(ArrayList<String> arrCityName) {
        int preIndex = arrCityID.indexOf(strPerferredLocationID);
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_acActivity, R.layout.spinner_item, arrCityName);
            spPerferredLocation.setAdapter(adapter);
            spPerferredLocation.setSelection(preIndex);
            spPerferredLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    strPerferredLocationID = arrCityID.get(i);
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
     * Preselects from strIndustryID through arrIndustryID and writes the chosen ID back to it.
     */
    private void setAdapterIndustry(ArrayList<String> arrIndustryName) {
        int preIndex = arrIndustryID.indexOf(strIndustryID);
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_acActivity, R.layout.spinner_item, arrIndustryName);
            spIndustry.setAdapter(adapter);
            spIndustry.setSelection(preIndex);
            spIndustry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    strIndustryID = arrIndustryID.get(i);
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
     * Preselects from strAreaID through arrAreaID and writes the chosen ID back to it.
     */
    private void setAdapterArea(ArrayList<String> arrAreaName) {
        int preIndex = arrAreaID.indexOf(strAreaID);
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_acActivity, R.layout.spinner_item, arrAreaName);
            spFunctionalArea.setAdapter(adapter);
            spFunctionalArea.setSelection(preIndex);
            spFunctionalArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    strAreaID = arrAreaID.get(i);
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
     * Gender IDs are fixed codes rather than server lists: position 0 is "-1", 1 is "-101" and 2
     * is "-102". Any other ID leaves preIndex at 0. No adapter is set here, so the positions refer
     * to whatever entries the spinner already holds.
     */
    private void setAdapterGender() {

        int preIndex = 0;
        if (strGenderID.equalsIgnoreCase("-1")) {
            preIndex = 0;
        } else if (strGenderID.equalsIgnoreCase("-101")) {
            preIndex = 1;
        } else if (strGenderID.equalsIgnoreCase("-102")) {
            preIndex = 2;
        }

        try {

            spGender.setSelection(preIndex);
            spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A position above 2 leaves strGenderID unchanged.
                    if (position == 0) {
                        strGenderID = "-1";
                    } else if (position == 1) {
                        strGenderID = "-101";
                    } else if (position == 2) {
                        strGenderID = "-102";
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

    /**
     * Loads the saved candidate, using the intent's "ID" extra as the RequirementCandidateMapID
     * argument.
     */
    private void mRequestForGetCandidate(){
        RequestArgument requestList=new RequestArgument();
        requestList.setProc("GetCandidateDetails");

        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();

        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementCandidateMapID");
        kvObject2.setValue(getIntent().getExtras().getString("ID"));
        args.add(kvObject2);

        requestList.setArgs(args);

        Utility.runProgressDialog(this);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(this).create(ApiCaller.class);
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
                    if(jsonArray.length() > 0){
                        // Reads only the first row of the first result set; if any of the keys
                        // below is missing, the whole load stops in the catch, leaving the form
                        // empty and the spinners unbuilt.
                        JSONObject _object = jsonArray.getJSONArray(0).getJSONObject(0);
                        strFName = _object.getString("FirstName");
                        strMName = _object.getString("MiddleName");
                        strLName = _object.getString("LastName");
                        strMNo = _object.getString("MobileNo");
                        strEmailID = _object.getString("Email");
                        strDOB = _object.getString("DOB");
                        strGenderID = _object.getString("GenderID");
                        strCurrentCTC = _object.getString("CTC");
                        strExpYear = _object.getString("Experience");
                        strExpectedHike = _object.getString("ExpHike");
                        strNoticePeriod = _object.getString("NoticePeriod");
                        strJobTitle = _object.getString("JobTitle");
                        strCurrentEmployer = _object.getString("CurrentOrg");
                        strKeywords = _object.getString("Keywords");
                        strLinkedIN = _object.getString("LinkedInURL");
                        strCurrentLocationID = _object.getString("CurrentLocationID");
                        strPerferredLocationID = _object.getString("PreferredLocationID");
                        strIndustryID = _object.getString("IndustryID");
                        strAreaID = _object.getString("FunctionalAreaID");

                        // Called only after every field has been copied, so the spinner builders
                        // see the saved IDs.
                        mSetData();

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
     * Copies the loaded strings into the views, then builds the spinners; the list fields must
     * already be filled by the option-list reply, which is true because this runs only from that
     * reply's chain.
     */
    private void mSetData(){
        edFName.setText(strFName);
        edMName.setText(strMName);
        edLName.setText(strLName);
        edMNo.setText(strMNo);
        edEmailID.setText(strEmailID);
        // The server's DOB is shown as it came and is also kept in strDOB, so saving again expects
        // it to split on "-" into day, month and year.
        tvDOB.setText(strDOB);
        edCurrentCTC.setText(strCurrentCTC);
        edExpYear.setText(strExpYear);
        edExpectedHike.setText(strExpectedHike);
        edNoticePeriod.setText(strNoticePeriod);
        edJobTitle.setText(strJobTitle);
        edCurrentEmployer.setText(strCurrentEmployer);
        edKeywords.setText(strKeywords);
        edLinkedinUrl.setText(strLinkedIN);

        setAdapterPerferredLocation(arrCityName);
        setAdapterCurrentLocation(arrCityName);
        setAdapterIndustry(arrIndustryName);
        setAdapterArea(arrAreaName);
        setAdapterGender();
    }

    /**
     * Builds the save request from the current view text and the spinner-backed ID fields, 21
     * arguments in all, then sends it.
     */
    private void mRequestForUpdateAddCandidate(){
        RequestArgument requestList=new RequestArgument();
        requestList.setProc("SetCandidateDetails");

        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();

        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("RequirementID");
        // RequirementID comes from the intent in both modes.
        kvObject1.setValue(getIntent().getExtras().getString("RequirementID"));
        args.add(kvObject1);

        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementCandidateMapID");
        // Edit mode sends the existing map ID; Add mode sends "-1".
        if(getIntent().getExtras().getString("Type").equalsIgnoreCase("Edit")){
            kvObject2.setValue(getIntent().getExtras().getString("ID"));
        }
        else {
            kvObject2.setValue("-1");
        }
        args.add(kvObject2);

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("FirstName");
        kvObject3.setValue(edFName.getText().toString().trim());
        args.add(kvObject3);

        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("MiddleName");
        kvObject4.setValue(edMName.getText().toString().trim());
        args.add(kvObject4);

        KeyValueObject kvObject5 = new KeyValueObject();
        kvObject5.setKey("LastName");
        kvObject5.setValue(edLName.getText().toString().trim());
        args.add(kvObject5);

        KeyValueObject kvObject6 = new KeyValueObject();
        kvObject6.setKey("MobileNo");
        kvObject6.setValue(edMNo.getText().toString().trim());
        args.add(kvObject6);

        KeyValueObject kvObject7 = new KeyValueObject();
        kvObject7.setKey("Email");
        kvObject7.setValue(edEmailID.getText().toString().trim());
        args.add(kvObject7);

        // Turns dd-mm-yyyy into yyyymmdd; for example "05-03-1990" splits into ["05","03","1990"]
        // and is sent as "19900305".
        String arr[] = strDOB.split("-");
        KeyValueObject kvObject8 = new KeyValueObject();
        kvObject8.setKey("DOB");
        kvObject8.setValue(arr[2] + arr[1] + arr[0]);
        args.add(kvObject8);

        KeyValueObject kvObject9 = new KeyValueObject();
        kvObject9.setKey("GenderID");
        // The spinner-backed values are read from the fields their listeners update, not from the
        // spinners themselves.
        kvObject9.setValue(strGenderID);
        args.add(kvObject9);

        KeyValueObject kvObject10 = new KeyValueObject();
        kvObject10.setKey("CTC");
        kvObject10.setValue(edCurrentCTC.getText().toString().trim());
        args.add(kvObject10);

        KeyValueObject kvObject11 = new KeyValueObject();
        kvObject11.setKey("Experience");
        kvObject11.setValue(edExpYear.getText().toString().trim());
        args.add(kvObject11);

        KeyValueObject kvObject12 = new KeyValueObject();
        kvObject12.setKey("ExpHike");
        kvObject12.setValue(edExpectedHike.getText().toString().trim());
        args.add(kvObject12);

        KeyValueObject kvObject13 = new KeyValueObject();
        kvObject13.setKey("NoticePeriod");
        kvObject13.setValue(edNoticePeriod.getText().toString().trim());
        args.add(kvObject13);

        KeyValueObject kvObject14 = new KeyValueObject();
        kvObject14.setKey("JobTitle");
        kvObject14.setValue(edJobTitle.getText().toString().trim());
        args.add(kvObject14);

        KeyValueObject kvObject15 = new KeyValueObject();
        kvObject15.setKey("CurrentOrg");
        kvObject15.setValue(edCurrentEmployer.getText().toString().trim());
        args.add(kvObject15);

        KeyValueObject kvObject16 = new KeyValueObject();
        kvObject16.setKey("Keywords");
        kvObject16.setValue(edKeywords.getText().toString().trim());
        args.add(kvObject16);

        KeyValueObject kvObject17 = new KeyValueObject();
        kvObject17.setKey("CurrentLocationID");
        kvObject17.setValue(strCurrentLocationID);
        args.add(kvObject17);

        KeyValueObject kvObject18 = new KeyValueObject();
        kvObject18.setKey("PreferredLocationID");
        kvObject18.setValue(strPerferredLocationID);
        args.add(kvObject18);

        KeyValueObject kvObject19 = new KeyValueObject();
        kvObject19.setKey("IndustryID");
        kvObject19.setValue(strIndustryID);
        args.add(kvObject19);

        KeyValueObject kvObject20 = new KeyValueObject();
        kvObject20.setKey("FunctionalAreaID");
        kvObject20.setValue(strAreaID);
        args.add(kvObject20);

        KeyValueObject kvObject21 = new KeyValueObject();
        kvObject21.setKey("LinkedInURL");
        kvObject21.setValue(edLinkedinUrl.getText().toString().trim());
        args.add(kvObject21);

        requestList.setArgs(args);

        Utility.runProgressDialog(this);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(this).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                try {
                    // The reply's first row of the first result set carries a "Message", which is
                    // always shown as a toast.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if(jsonArray.length() > 0){
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        if(jsonInnerArray.length() > 0){
                            JSONObject _object = jsonInnerArray.getJSONObject(0);
                            Toast.makeText(CandidateAddEditActivity.this, _object.getString("Message"), Toast.LENGTH_SHORT).show();

                            // Success is judged by the message not containing "Error"
                            // (case-sensitive). The flag is still set after onBackPressed, because
                            // finishing the activity does not stop this method.
                            if(!_object.getString("Message").contains("Error")){
                                onBackPressed();
                                AppApplication.isOnResumeCalledInCandidatePage = true;
                            }
                        }
                        else {
                            // An empty first result set and an empty reply array (below) both show
                            // the same retry toast and keep the screen open.
                            Toast.makeText(CandidateAddEditActivity.this, "Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(CandidateAddEditActivity.this, "Please try again later.", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utility.doAnim(_acActivity, "left");
        finish();
    }
}
