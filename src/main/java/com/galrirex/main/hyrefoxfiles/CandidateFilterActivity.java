/*
 * Lets the user edit the candidate list filter and returns the chosen values as Intent extras with
 * RESULT_OK. Spinners, date fields and a keyword box are prefilled from static fields on
 * CandidateActivity, and each choice is written straight back into those fields, so the state
 * lasts for the whole process. Recruiter, employer, requirement and sub-stage lists come from
 * Retrofit calls that name a stored procedure through RequestArgument. Each reply carries JSON
 * text whose first inner array holds the rows. Choosing an employer fires the requirement request,
 * and choosing a candidate stage fires the sub-stage request, so those dependent spinners fill in
 * asynchronously after the choice.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects a "VisibleEmployerFilter" string extra. The value "NO" (any case) hides the employer and
 * requirement rows, and Reset then keeps the caller's employer and requirement IDs.
 */
public class CandidateFilterActivity extends AppCompatActivity {
    /**
     * Context for toasts, adapters, the progress dialog and the Retrofit client, so anonymous
     * listeners can reach the activity without a qualified this.
     */
    private Activity _activity = CandidateFilterActivity.this;
    private Spinner spKeywords, spSubmissionStage, spCandidateStage, spCandidateSubStage, spEmployeeCandidateStage, spInterviewSchedule, spInterviewAttended, spRecruiter, spVideoInterviewStatus;
    private Spinner spEmployer, spRequirement;
    private LinearLayout llRequirements, llEmployer;
    /**
     * The ID and name lists are paired by index: the spinner shows the name at position i, and its
     * listener reads the ID at the same i. The resource-backed lists below are replaced in
     * mInitalView by fixed-size Arrays.asList views.
     */
    private List<String> arrEmployerID = new ArrayList<>(),
                        arrEmployerName = new ArrayList<>(),
                        arrRequirementID = new ArrayList<>(),
                        arrRequirementName = new ArrayList<>(),
                        arrRecruiterID = new ArrayList<>(),
                        arrRecruiterName = new ArrayList<>(),
                        arrCandidateSubStageID = new ArrayList<>(),
                        arrCandidateSubStageName = new ArrayList<>(),
                        arrSubmissionStatus = new ArrayList<>(),
                        arrCandidateStage = new ArrayList<>(),
                        arrEmployerStage = new ArrayList<>(),
                        arrInterviewScheduled = new ArrayList<>(),
                        arrAttendedScheduled = new ArrayList<>(),
                        arrRecruiter = new ArrayList<>(),
                        arrVideoInterviewStatus = new ArrayList<>(),
                        arrVideoInterviewStatusID = new ArrayList<>(),
                        arrKeywords = new ArrayList<>();
    private EditText edKeywords;
    private TextView tvFromDate, tvToDate;
    /**
     * Set to today's date in popupForDate and passed as the picker's starting day.
     */
    private int mYear, mMonth, mDay,mHour, mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_candidate);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mInitalView();
    }

    private void mInitalView() {
        // The recruiter request starts before the views are looked up. This works because enqueue
        // delivers its callback on the main thread after mInitalView has returned, and by then
        // spRecruiter is assigned.
        if(Utility.isNetworkAvailable(this)) {
            mRequestForGetRecruiterCBO();
        }else {
            Toast.makeText(_activity,"Please check internet connection.",Toast.LENGTH_SHORT).show();
        }
        // This header view backs out the same way as llBack, with no result set.
        findViewById(R.id.ttfLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Listeners index these lists with the spinner position, so each spinner's entries must
        // match its array position for position.
        arrKeywords = Arrays.asList(getResources().getStringArray(R.array.arrkeywords));
        arrSubmissionStatus = Arrays.asList(getResources().getStringArray(R.array.arrSubmissionStatus));
        arrCandidateStage = Arrays.asList(getResources().getStringArray(R.array.arrCandidateStage));
        arrEmployerStage = Arrays.asList(getResources().getStringArray(R.array.arrEmployerStage));
        arrInterviewScheduled = Arrays.asList(getResources().getStringArray(R.array.arrInterviewScheduled));
        arrAttendedScheduled = Arrays.asList(getResources().getStringArray(R.array.arrAttendedScheduled));
        arrRecruiter = Arrays.asList(getResources().getStringArray(R.array.arrRecruiter));
        // Display labels for video status. The spinner's selection and the stored value both use
        // the parallel ID array on the next line, never these labels.
        arrVideoInterviewStatus = Arrays.asList(getResources().getStringArray(R.array.VideoInterviewStatus));
        arrVideoInterviewStatusID = Arrays.asList(getResources().getStringArray(R.array.arrVideoInterviewStatusID));
        spKeywords = findViewById(R.id.spKeywords);
        spSubmissionStage  = findViewById(R.id.spSubmissionStage);
        spCandidateStage = findViewById(R.id.spCandidateStage);
        spCandidateSubStage = findViewById(R.id.spCandidateSubStage);
        spEmployeeCandidateStage = findViewById(R.id.spEmployeeCandidateStage);
        spInterviewSchedule = findViewById(R.id.spInterviewSchedule);
        spInterviewAttended = findViewById(R.id.spInterviewAttended);
        spRecruiter = findViewById(R.id.spRecruiter);
        spVideoInterviewStatus = findViewById(R.id.spVideoInterviewStatus);
        spEmployer = findViewById(R.id.spEmployer);
        spRequirement = findViewById(R.id.spRequirement);
        llEmployer = findViewById(R.id.llEmployer);
        llRequirements = findViewById(R.id.llRequirements);
        // The extra must be present, because getString returns null for a missing key and
        // equalsIgnoreCase would then throw. Any value other than "NO" shows the employer and
        // requirement rows and loads employers.
        if (getIntent().getExtras().getString("VisibleEmployerFilter").equalsIgnoreCase("NO")) {
            llEmployer.setVisibility(View.GONE);
            llRequirements.setVisibility(View.GONE);
        } else {
            llEmployer.setVisibility(View.VISIBLE);
            llRequirements.setVisibility(View.VISIBLE);
            if(Utility.isNetworkAvailable(this)) {
                mRequestForGetEmployerCBO();
            }else {
                Toast.makeText(_activity,"Please check internet connection.",Toast.LENGTH_SHORT).show();
            }
        }
        // Preselects the stored value by its position in the resource list. The listener is
        // attached after setSelection, and Spinner reports the selection to the listener once laid
        // out.
        spKeywords.setSelection(arrKeywords.indexOf(CandidateActivity.strKeywordType));
        spKeywords.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Writes the choice directly into CandidateActivity, so the value survives even if
                // the user backs out without pressing Apply.
                CandidateActivity.strKeywordType = arrKeywords.get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {   }
        });
        spSubmissionStage.setSelection(arrSubmissionStatus.indexOf(CandidateActivity.strSubmissionStatus));
        spSubmissionStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CandidateActivity.strSubmissionStatus = arrSubmissionStatus.get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Because Spinner reports its initial selection, the sub-stage request also runs once when
        // the screen opens, not only on a user change.
        spCandidateStage.setSelection(arrCandidateStage.indexOf(CandidateActivity.strCandidateStage));
        spCandidateStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                System.out.println("Candidate Stage ID:"+arrCandidateStage.get(i));
                CandidateActivity.strCandidateStage = arrCandidateStage.get(i);
                // mRequestForGetSubStageCBO reads strCandidateStage when it builds its arguments,
                // so the assignment above has to come first.
                mRequestForGetSubStageCBO();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Employer stage uses its own resource list, and Reset sends "0" for it instead of "-1".
        spEmployeeCandidateStage.setSelection(arrEmployerStage.indexOf(CandidateActivity.strEmpCandidateStage));
        spEmployeeCandidateStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CandidateActivity.strEmpCandidateStage = arrEmployerStage.get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spInterviewSchedule.setSelection(arrInterviewScheduled.indexOf(CandidateActivity.strInterviewSchedule));
        spInterviewSchedule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CandidateActivity.strInterviewSchedule = arrInterviewScheduled.get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spInterviewAttended.setSelection(arrAttendedScheduled.indexOf(CandidateActivity.strInterviewAttended));
        spInterviewAttended.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CandidateActivity.strInterviewAttended = arrAttendedScheduled.get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Both the lookup and the stored value use the ID array, so
        // CandidateActivity.VideoInterviewStatus holds an ID, not a label.
        spVideoInterviewStatus.setSelection(arrVideoInterviewStatusID.indexOf(CandidateActivity.VideoInterviewStatus));
        spVideoInterviewStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CandidateActivity.VideoInterviewStatus = arrVideoInterviewStatusID.get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        tvFromDate = findViewById(R.id.tvFromDate);
        // FromDate and ToDate are stored as yyyyMMdd and shown as dd-MM-yyyy. An empty stored date
        // shows as an empty field.
        tvFromDate.setText(mChangeDateFormat(CandidateActivity.FromDate));
        tvToDate = findViewById(R.id.tvToDate);
        tvToDate.setText(mChangeDateFormat(CandidateActivity.ToDate));
        edKeywords = findViewById(R.id.edKeywords);
        // Apply can store the keywords as "Type|text". Only the part after the last '|' is kept,
        // and the static field itself is overwritten: for example "Keywords|java" becomes "java".
        if(CandidateActivity.Keywords.contains("|"))
        {
            String[] bits = CandidateActivity.Keywords.split("\\|");
            CandidateActivity.Keywords = bits[bits.length-1];
        }
        edKeywords.setText(CandidateActivity.Keywords);
        // whichDate 1 writes FromDate. Any other value, here 2, writes ToDate.
        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupForDate(tvFromDate, 1);
            }
        });
        tvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupForDate(tvToDate, 2);
            }
        });
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Reset returns default extras at once without touching most static filter fields. The
        // caller receives "-1" for most IDs, "0" for the employer stage and empty strings for
        // dates and keywords.
        findViewById(R.id.llReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // When the employer rows are hidden, the user cannot change them here, so the
                // caller's current employer and requirement IDs are sent back unchanged.
                if(getIntent().getExtras().getString("VisibleEmployerFilter").equalsIgnoreCase("NO")) {
                    intent.putExtra("EmployerID",CandidateActivity.strEmployerID);
                    intent.putExtra("RequirementID", CandidateActivity.strRequirementID);
                }else {
                    // Default ID
                    intent.putExtra("EmployerID", "-1");
                    intent.putExtra("RequirementID", "-1");
                }
                intent.putExtra("SubmissionStatus", "-1");
                intent.putExtra("CandidateStage", "-1");
                intent.putExtra("CandidateSubStage", "-1");
                intent.putExtra("EmpCandidateStage", "0");
                intent.putExtra("InterviewSchedule", "-1");
                intent.putExtra("InterviewAttended", "-1");
                intent.putExtra("Recruiter", "-1");
                intent.putExtra("VideoInterviewStatus", "-1");
                intent.putExtra("FromDate", "");
                intent.putExtra("ToDate", "");
                intent.putExtra("Keywords", "");

                // Besides the extras, Reset restores the page titles and sets the keyword type to
                // "0" directly on CandidateActivity.
                CandidateActivity.strPageJobTitle = "All Requirements";
                CandidateActivity.strPageBrandName = "Candidates";
                CandidateActivity.strKeywordType = "0";

                // The result must be set before finish so the caller's onActivityResult receives
                // RESULT_OK with these extras.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Apply copies every static filter field into the result, including values changed by the
        // spinner listeners since the screen opened.
        findViewById(R.id.llApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("EmployerID", CandidateActivity.strEmployerID);
                intent.putExtra("RequirementID", CandidateActivity.strRequirementID);
                intent.putExtra("SubmissionStatus", CandidateActivity.strSubmissionStatus);
                intent.putExtra("CandidateStage", CandidateActivity.strCandidateStage);
                System.out.println("FilterApply::"+CandidateActivity.strCandidateSubStageID);
                intent.putExtra("CandidateSubStage", CandidateActivity.strCandidateSubStageID);
                intent.putExtra("EmpCandidateStage", CandidateActivity.strEmpCandidateStage);
                intent.putExtra("InterviewSchedule", CandidateActivity.strInterviewSchedule);
                intent.putExtra("InterviewAttended", CandidateActivity.strInterviewAttended);
                intent.putExtra("Recruiter", CandidateActivity.strRecruiter);
                intent.putExtra("VideoInterviewStatus", CandidateActivity.VideoInterviewStatus);

                intent.putExtra("FromDate", CandidateActivity.FromDate);
                intent.putExtra("ToDate", CandidateActivity.ToDate);

                // Maps the display keyword types to the names sent on: "Name" becomes
                // "CBOExpression" and "Skills" becomes "Keywords". Any other type passes through,
                // and its spaces are removed further down.
                String strKeyType = CandidateActivity.strKeywordType;
                if(strKeyType.equalsIgnoreCase("Name")){
                    strKeyType = "CBOExpression";
                }else if(strKeyType.equalsIgnoreCase("Skills")){
                    strKeyType = "Keywords";
                }

                // Blank or whitespace-only text sends an empty keyword whatever the type.
                if(edKeywords.getText().toString().trim().equalsIgnoreCase("")) {
                    intent.putExtra("Keywords", "");
                } else {
                    String str;
                    // For "- ALL -" the bare text is sent. Otherwise the result is "Type|text":
                    // type "Skills" with text " java " gives "Keywords|java", the form that
                    // mInitalView splits when the screen reopens.
                    if(strKeyType.equalsIgnoreCase("- ALL -")) {
                         str = edKeywords.getText().toString().trim();
                    }else {
                        str = strKeyType.replace(" ","")+"|"+edKeywords.getText().toString().trim();
                    }
                    intent.putExtra("Keywords", str);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Converts yyyyMMdd to dd-MM-yyyy. Empty input returns empty, and a parse failure is swallowed
     * and also returns empty.
     */
    private String  mChangeDateFormat(String strDate) {
        String strSelectedDate ="";
        if(strDate.equalsIgnoreCase("")){
            strSelectedDate = "";
        }else {
            SimpleDateFormat originalFormatter = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat newFormatter = new SimpleDateFormat("dd-MM-yyyy");
            try {
                Date date = originalFormatter.parse(strDate);
                strSelectedDate = newFormatter.format(date);
            }catch (Exception e){}
        }
        return strSelectedDate;
    }
    /**
     * Calls the "GetTeamMembers" procedure with ParentUserID "-1" and fills the recruiter spinner
     * from the first result set.
     */
    private void mRequestForGetRecruiterCBO(){
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetTeamMembers");
        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();
        KeyValueObject kvObject =  new KeyValueObject();
        kvObject.setKey("ParentUserID");
        kvObject.setValue("-1");
        args.add(kvObject);

        requestList.setArgs(args);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(@NonNull Call<Res> call, @NonNull Response<Res> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, and in that case the
                // recruiter spinner is left without an adapter.
                if (response.body() == null) {
                    return;
                }
                try {
                    // getData holds JSON text for an array of result sets, and only the first one,
                    // index 0, is read.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // The "ALL" entry with ID "-1" sits at position 0, ahead of the server
                        // rows, so a stored recruiter of "-1" preselects it.
                        arrRecruiterID.add("-1");
                        arrRecruiterName.add("ALL");
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                arrRecruiterID.add(_object.getString("UserID"));
                                arrRecruiterName.add(_object.getString("Name"));
                            }
                            // The adapter is bound only when the first result set has at least one
                            // row.
                            setAdapterRecruiter();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Res> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Calls "GetEmployerCBO" with no arguments. A progress dialog covers the call and is stopped
     * in both callbacks.
     */
    private void mRequestForGetEmployerCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetEmployerCBO");

        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(@NonNull Call<Res> call, @NonNull Response<Res> response) {
                // The dialog is stopped before the null-body check, so it is dismissed on every
                // response.
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }

                try {
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // The placeholder with ID "-1" comes first, so position 0 means no
                        // employer.
                        arrEmployerID.add("-1");
                        arrEmployerName.add("- Select Employer -");
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                arrEmployerID.add(_object.getString("ID"));
                                arrEmployerName.add(_object.getString("BrandName"));

                            }
                            // Binding the adapter makes the spinner report its selection, which
                            // starts the first requirement request.
                            setAdapterEmployer();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Res> call, @NonNull Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }
    /**
     * Binds the employer list and preselects the stored employer ID. Each choice updates
     * CandidateActivity's employer ID and the page brand name, then reloads requirements when the
     * network is available.
     */
    private void setAdapterEmployer() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(_activity, R.layout.spinner_item, arrEmployerName);
            spEmployer.setAdapter(adapter);
            // Preselects by the stored employer ID, so the matching brand name is shown.
            spEmployer.setSelection(arrEmployerID.indexOf(CandidateActivity.strEmployerID));
            spEmployer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The requirement request reads CandidateActivity.strEmployerID, so this
                    // assignment must happen before mRequestForGetRequirementCBO is called below.
                    CandidateActivity.strEmployerID = arrEmployerID.get(position);
                    // Picking the placeholder stores "- Select Employer -" as the brand name and
                    // "-1" as the ID.
                    CandidateActivity.strPageBrandName = arrEmployerName.get(position);
                    // Each employer change, including the initial report, sends a new requirement
                    // request, and that request rebuilds the requirement list.
                    if(Utility.isNetworkAvailable(_activity)) {
                        mRequestForGetRequirementCBO();
                    }else {
                        Toast.makeText(_activity,"Please check internet connection",Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        } catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Binds recruiter names and keeps the selected recruiter's ID in
     * CandidateActivity.strRecruiter.
     */
    private void setAdapterRecruiter() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(_activity, R.layout.spinner_item, arrRecruiterName);
            spRecruiter.setAdapter(adapter);
            // The stored recruiter ID is matched against the ID list, and "-1" selects "ALL".
            spRecruiter.setSelection(arrRecruiterID.indexOf(CandidateActivity.strRecruiter));
            spRecruiter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only the ID is stored. The recruiter's name is not written anywhere.
                    CandidateActivity.strRecruiter = arrRecruiterID.get(position);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        } catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Requirements for the employer held in CandidateActivity.strEmployerID. The lists are
     * cleared on each reply because this runs again for every employer choice. "- Select
     * Requirement -" with ID "-1" always stays first.
     */
    private void mRequestForGetRequirementCBO() {
        // Calls "GetRequirementCBO" with the EmployerID argument read from the static field at
        // call time.
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetRequirementCBO");
        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();
        KeyValueObject kvObject =  new KeyValueObject();
        kvObject.setKey("EmployerID");
        kvObject.setValue(CandidateActivity.strEmployerID);
        args.add(kvObject);

        requestList.setArgs(args);
        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(@NonNull Call<Res> call, @NonNull Response<Res> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        arrRequirementID.clear();
                        arrRequirementName.clear();
                        arrRequirementID.add("-1");
                        arrRequirementName.add("- Select Requirement -");
                        if (jsonInnerArray.length() > 0) {
                            // When the employer is the "-1" placeholder, the server rows are
                            // ignored, so the spinner shows only "- Select Requirement -".
                            if(!CandidateActivity.strEmployerID.equalsIgnoreCase("-1")){
                                for (int i = 0; i < jsonInnerArray.length(); i++) {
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
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Res> call, @NonNull Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }
    /**
     * Calls "CandidateSubStage_CBO" with the current candidate stage and a Type of
     * "CandidateFilter". This runs on each candidate stage selection.
     */
    private void mRequestForGetSubStageCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("CandidateSubStage_CBO");

        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();
        KeyValueObject kvStageID =  new KeyValueObject();
        kvStageID.setKey("CandidateStageID");
        kvStageID.setValue(CandidateActivity.strCandidateStage);
        args.add(kvStageID);

        KeyValueObject kvType =  new KeyValueObject();
        kvType.setKey("Type");
        kvType.setValue("CandidateFilter");
        args.add(kvType);

        requestList.setArgs(args);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(@NonNull Call<Res> call, @NonNull Response<Res> response) {
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // Both lists are cleared on each reply so a new stage's sub-stages replace
                        // the previous stage's.
                        arrCandidateSubStageID.clear();
                        arrCandidateSubStageName.clear();
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                // A row with ID "-1" is shown as " - ALL - " instead of its server
                                // name, and its ID is kept as "-1".
                                if(_object.getString("ID").equalsIgnoreCase("-1")) {
                                    arrCandidateSubStageID.add(_object.getString("ID"));
                                    arrCandidateSubStageName.add(" - ALL - ");
                                }else {
                                    arrCandidateSubStageID.add(_object.getString("ID"));
                                    arrCandidateSubStageName.add(_object.getString("Name"));
                                }
                            }
                            // Bound only when rows exist. An empty result set leaves the previous
                            // adapter in place, even though its backing lists were just cleared.
                            setAdapterCandidateSubStage();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Res> call, @NonNull Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }
    /**
     * Binds the requirement list and preselects the stored requirement ID. Each choice updates
     * CandidateActivity's requirement ID and the page job title.
     */
    private void setAdapterRequirement() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity, R.layout.spinner_item, arrRequirementName);
            spRequirement.setAdapter(adapter);
            // Preselects the stored requirement ID. After an employer change this matches only if
            // that ID is in the new list.
            spRequirement.setSelection(arrRequirementID.indexOf(CandidateActivity.strRequirementID));
            spRequirement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The name is stored as the page job title, so choosing the placeholder makes
                    // the title "- Select Requirement -".
                    CandidateActivity.strRequirementID = arrRequirementID.get(position);
                    CandidateActivity.strPageJobTitle = arrRequirementName.get(position);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Binds sub-stage names and keeps the chosen sub-stage ID, which Apply sends as
     * "CandidateSubStage".
     */
    private void setAdapterCandidateSubStage() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity, R.layout.spinner_item, arrCandidateSubStageName);
            spCandidateSubStage.setAdapter(adapter);
            // Matches by ID, so a stored "-1" selects the " - ALL - " row when the server returned
            // one.
            spCandidateSubStage.setSelection(arrCandidateSubStageID.indexOf(CandidateActivity.strCandidateSubStageID));
            spCandidateSubStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the ID at the chosen position. The name list is used only for
                    // display.
                    CandidateActivity.strCandidateSubStageID = arrCandidateSubStageID.get(position);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens a date picker starting on today. On confirmation it shows the date as dd-MM-yyyy in
     * txt and stores it as yyyyMMdd in FromDate when whichDate is 1, or in ToDate otherwise.
     */
    public void popupForDate(final TextView txt, final int whichDate){
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(CandidateFilterActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so 2 becomes 3 and is padded to "03". Days
                // below 10 are padded in the same way, so 7 becomes "07".
                monthOfYear += 1;
                String strMonth = "" + (monthOfYear < 10 ? "0" : "") + monthOfYear;
                String strDay = "" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
                txt.setText(strDay + "-" + strMonth + "-" + year);
                if (whichDate == 1) {
                    // year is an int, but adding the String strMonth makes this string
                    // concatenation, giving the eight-digit yyyyMMdd value that mChangeDateFormat
                    // parses.
                    CandidateActivity.FromDate = year+strMonth+strDay;
                } else {
                    CandidateActivity.ToDate = year+strMonth+strDay;
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Backing out sets no result and plays the "left" transition through Utility.doAnim.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Utility.doAnim(CandidateFilterActivity.this, "left");
    }
}
