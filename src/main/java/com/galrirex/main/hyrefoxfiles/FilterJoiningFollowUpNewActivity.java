/*
 * The screen opens with every control set from JoiningFollowUpActivity's current static values,
 * then loads the employer list from the server. Two lists depend on other choices. Choosing an
 * employer fetches that employer's requirements, and choosing a candidate stage fetches its
 * sub-stages; each reply refills its spinner and restores the stored choice. Fixed options come
 * from string arrays whose order must match the spinners' entries. Since each choice changes a
 * static field at once, leaving with Back keeps those changes too, while only Apply and Reset send
 * a result.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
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
 * Filter screen for the joining follow-up list. Each choice is written straight into the static
 * filter fields of JoiningFollowUpActivity, and Apply returns those fields as Intent extras.
 */
public class FilterJoiningFollowUpNewActivity extends AppCompatActivity {
    private Activity _activity = this;
    private Spinner spCandidateStage, spCandidateSubStage, spEmployeeCandidateStage, spRecruiter,
            spInterviewSchedule, spInterviewAttended, spEmployer, spRequirement, spSubmissionStage;
    /**
     * Employer IDs and names are parallel lists: index i of one belongs to index i of the other,
     * and index 0 is the "-1" placeholder once the list is loaded.
     */
    private List<String> arrEmployerID = new ArrayList<String>();
    private List<String> arrEmployerName = new ArrayList<String>();
    /**
     * Requirement IDs and names, paired the same way with a "-1" placeholder at index 0, and
     * refilled on every employer change.
     */
    private List<String> arrRequirementID = new ArrayList<String>();
    private List<String> arrRequirementName = new ArrayList<String>();
    /**
     * Sub-stage IDs and display names, refilled on every candidate stage change; the server's own
     * "-1" row is shown as " - ALL - ".
     */
    private List<String> arrCandidateSubStageID = new ArrayList<String>();
    private List<String> arrCandidateSubStageName = new ArrayList<String>();
    /**
     * Fixed option lists read from string arrays in mInitalView; a spinner position indexes
     * straight into them.
     */
    private List<String> arrSubmissionStatus = new ArrayList<String>();
    private List<String> arrCandidateStage = new ArrayList<String>();
    private List<String> arrEmployerStage = new ArrayList<String>();
    private List<String> arrInterviewScheduled = new ArrayList<String>();
    private List<String> arrAttendedScheduled = new ArrayList<String>();
    private List<String> arrRecruiter = new ArrayList<String>();
    private TextView tvFromDate, tvToDate;
    private EditText edKeywords;
    //date popup
    private int mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_candidate);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mInitalView();
    }

    private void mInitalView() {
        // Arrays.asList gives fixed-size lists over the resource arrays; they are only read, by
        // index and by indexOf.
        arrSubmissionStatus = Arrays.asList(getResources().getStringArray(R.array.arrSubmissionStatus));
        arrCandidateStage = Arrays.asList(getResources().getStringArray(R.array.arrCandidateStage));
        arrEmployerStage = Arrays.asList(getResources().getStringArray(R.array.arrEmployerStage));
        arrInterviewScheduled = Arrays.asList(getResources().getStringArray(R.array.arrInterviewScheduled));
        arrAttendedScheduled = Arrays.asList(getResources().getStringArray(R.array.arrAttendedScheduled));
        arrRecruiter = Arrays.asList(getResources().getStringArray(R.array.arrRecruiter));

        spSubmissionStage = findViewById(R.id.spSubmissionStage);
        spCandidateStage = findViewById(R.id.spCandidateStage);
        spCandidateSubStage = findViewById(R.id.spCandidateSubStage);
        spEmployeeCandidateStage = findViewById(R.id.spEmployeeCandidateStage);
        spInterviewSchedule = findViewById(R.id.spInterviewSchedule);
        spInterviewAttended = findViewById(R.id.spInterviewAttended);
        spRecruiter = findViewById(R.id.spRecruiter);
        spEmployer = findViewById(R.id.spEmployer);
        spRequirement = findViewById(R.id.spRequirement);

        // indexOf finds the position of the stored text, and a value missing from the array gives
        // -1.
        spSubmissionStage.setSelection(arrSubmissionStatus.indexOf(JoiningFollowUpActivity.strSubmissionStatus));
        spSubmissionStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection as well as user choices, so the shown
                // value is written back to the static field at start too.
                JoiningFollowUpActivity.strSubmissionStatus = arrSubmissionStatus.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spCandidateStage.setSelection(arrCandidateStage.indexOf(JoiningFollowUpActivity.strCandidateStage));
        spCandidateStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                JoiningFollowUpActivity.strCandidateStage = arrCandidateStage.get(position);
                // Every stage change, including the one reported when the screen first lays out,
                // refetches the sub-stages for the new stage.
                mRequestForGetSubStageCBO();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The field stores the array's text at that position, and indexOf matches on that same
        // text, so the two must agree exactly.
        spEmployeeCandidateStage.setSelection(arrEmployerStage.indexOf(JoiningFollowUpActivity.strEmpCandidateStage));
        spEmployeeCandidateStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                JoiningFollowUpActivity.strEmpCandidateStage = arrEmployerStage.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spInterviewSchedule.setSelection(arrInterviewScheduled.indexOf(JoiningFollowUpActivity.strInterviewSchedule));
        spInterviewSchedule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                JoiningFollowUpActivity.strInterviewSchedule = arrInterviewScheduled.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spInterviewAttended.setSelection(arrAttendedScheduled.indexOf(JoiningFollowUpActivity.strInterviewAttended));
        spInterviewAttended.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                JoiningFollowUpActivity.strInterviewAttended = arrAttendedScheduled.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spRecruiter.setSelection(arrRecruiter.indexOf(JoiningFollowUpActivity.strRecruiter));
        spRecruiter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                JoiningFollowUpActivity.strRecruiter = arrRecruiter.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvFromDate = findViewById(R.id.tvFromDate);
        // FromDate and ToDate are kept as yyyyMMdd and shown as dd-MM-yyyy; an empty value shows
        // blank.
        tvFromDate.setText(mChangeDateFormat(JoiningFollowUpActivity.FromDate));
        tvToDate = findViewById(R.id.tvToDate);
        tvToDate.setText(mChangeDateFormat(JoiningFollowUpActivity.ToDate));
        edKeywords = findViewById(R.id.edKeywords);
        // The box starts from the stored keywords, and its current text is read again only on
        // Apply.
        edKeywords.setText(JoiningFollowUpActivity.Keywords);
        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 marks the From date; the To date passes 2, though any value other than 1
                // selects To.
                popupForDate(tvFromDate, 1);
            }
        });
        tvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupForDate(tvToDate, 2);
            }
        });
        (findViewById(R.id.llBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        (findViewById(R.id.ttfLocation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ttfLocation goes back the same way as llBack, sending no result.
                onBackPressed();
            }
        });

        (findViewById(R.id.llReset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The defaults of JoiningFollowUpActivity, where EmpCandidateStage is "-1" too.
                Intent mIntent = new Intent();
                mIntent.putExtra("EmployerID", "-1");
                mIntent.putExtra("RequirementID", "-1");
                mIntent.putExtra("SubmissionStatus", "-1");
                mIntent.putExtra("CandidateStage", "-1");
                mIntent.putExtra("CandidateSubStage", "-1");
                mIntent.putExtra("EmpCandidateStage", "-1");
                mIntent.putExtra("InterviewSchedule", "-1");
                mIntent.putExtra("InterviewAttended", "-1");
                mIntent.putExtra("Recruiter", "-1");

                // Dates and keywords reset to "", which mChangeDateFormat shows as blank.
                mIntent.putExtra("FromDate", "");
                mIntent.putExtra("ToDate", "");
                mIntent.putExtra("Keywords", "");
                // Of the static fields, only the two page titles are reset here; the filter fields
                // keep their values, and the defaults travel only in the extras.
                JoiningFollowUpActivity.strPageJobTitle = "All Requirements";
                JoiningFollowUpActivity.strPageBrandName = "Candidates";
                // Reset returns RESULT_OK just as Apply does, so the caller reads the extras the
                // same way in both cases.
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        (findViewById(R.id.llApply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.putExtra("EmployerID", JoiningFollowUpActivity.strEmployerID);
                mIntent.putExtra("RequirementID", JoiningFollowUpActivity.strRequirementID);
                mIntent.putExtra("SubmissionStatus", JoiningFollowUpActivity.strSubmissionStatus);
                mIntent.putExtra("CandidateStage", JoiningFollowUpActivity.strCandidateStage);
                mIntent.putExtra("CandidateSubStage", JoiningFollowUpActivity.strCandidateSubStage);
                mIntent.putExtra("EmpCandidateStage", JoiningFollowUpActivity.strEmpCandidateStage);
                mIntent.putExtra("InterviewSchedule", JoiningFollowUpActivity.strInterviewSchedule);
                mIntent.putExtra("InterviewAttended", JoiningFollowUpActivity.strInterviewAttended);
                mIntent.putExtra("Recruiter", JoiningFollowUpActivity.strRecruiter);
                mIntent.putExtra("FromDate", JoiningFollowUpActivity.FromDate);
                mIntent.putExtra("ToDate", JoiningFollowUpActivity.ToDate);
                // Keywords come from the text box, not the static field, because this screen has
                // no listener that writes typed text back while the user types.
                mIntent.putExtra("Keywords", edKeywords.getText().toString().trim());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        // Only the employer list is fetched at start; the requirement list follows from the
        // employer spinner's first reported selection.
        if (Utility.isNetworkAvailable(_activity)) {
            mRequestForGetEmployerCBO();
        } else {
            Toast.makeText(_activity, "Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns a stored yyyyMMdd value into dd-MM-yyyy for display. "" stays "".
     */
    private String mChangeDateFormat(String strDate) {
        // A parse failure is swallowed and leaves the result empty instead of showing the raw
        // text.
        String strSelectedDate = "";
        if (!strDate.equalsIgnoreCase("")) {
            SimpleDateFormat originalFormatter = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat newFormatter = new SimpleDateFormat("dd-MM-yyyy");
            try {
                Date date = originalFormatter.parse(strDate);
                strSelectedDate = newFormatter.format(date);
            } catch (Exception e) {
            }
        }
        return strSelectedDate;
    }

    private void mRequestForGetEmployerCBO() {
        RequestArgument requestList = new RequestArgument();
        // The request names a stored procedure with no arguments; the reply's Data is parsed below
        // as JSON text.
        requestList.setProc("GetEmployerCBO");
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
                    // Data holds an array of result sets; only set 0 is read, with one object per
                    // employer carrying ID and BrandName.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // The placeholder goes in at index 0 before any rows, so the two lists
                        // stay aligned and "-1" maps to "- Select Employer -".
                        arrEmployerID.add("-1");
                        arrEmployerName.add("- Select Employer -");
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                arrEmployerID.add(_object.getString("ID"));
                                arrEmployerName.add(_object.getString("BrandName"));
                            }
                            // The adapter is set only when at least one employer came back; with
                            // no rows the spinner gets no adapter.
                            setAdapterEmployer();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed Data is only logged, and the spinner stays as it was.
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
            ArrayAdapter<String> adapter = new ArrayAdapter<>(_activity, R.layout.spinner_item, arrEmployerName);
            spEmployer.setAdapter(adapter);
            // Restores the stored employer; because the placeholder sits at index 0, a stored "-1"
            // selects it.
            spEmployer.setSelection(arrEmployerID.indexOf(JoiningFollowUpActivity.strEmployerID));
            spEmployer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    JoiningFollowUpActivity.strEmployerID = arrEmployerID.get(position);
                    // The employer name becomes the page title too, so choosing row 0 sets it to
                    // "- Select Employer -".
                    JoiningFollowUpActivity.strPageBrandName = arrEmployerName.get(position);
                    // The first selection reported after employers arrive also reaches here, so
                    // requirements for the restored employer load without a user tap.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mRequestForGetRequirementCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetRequirementCBO");
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("EmployerID");
        // Sends the employer that the spinner listener has just stored, so the listener must write
        // it before calling this.
        kvObject3.setValue(JoiningFollowUpActivity.strEmployerID);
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
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // Cleared before refilling, since this runs on every employer change and
                        // would otherwise keep the previous employer's rows.
                        arrRequirementID.clear();
                        arrRequirementName.clear();
                        arrRequirementID.add("-1");
                        arrRequirementName.add("- Select Requirement -");
                        if (jsonInnerArray.length() > 0) {
                            // With the placeholder employer selected, any returned rows are
                            // ignored, so employer "-1" leaves the single "- Select Requirement -"
                            // item.
                            if (!JoiningFollowUpActivity.strEmployerID.equalsIgnoreCase("-1")) {
                                for (int i = 0; i < jsonInnerArray.length(); i++) {
                                    JSONObject _object = jsonInnerArray.getJSONObject(i);
                                    arrRequirementID.add(_object.getString("ID"));
                                    arrRequirementName.add(_object.getString("Name"));
                                }
                            }
                        }
                        // Set even when only the placeholder is present, unlike the employer
                        // spinner.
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
            ArrayAdapter<String> adapter = new ArrayAdapter<>(_activity, R.layout.spinner_item, arrRequirementName);
            spRequirement.setAdapter(adapter);
            // A stored requirement belonging to a different employer is not in the new list, so
            // indexOf gives -1 here.
            spRequirement.setSelection(arrRequirementID.indexOf(JoiningFollowUpActivity.strRequirementID));
            spRequirement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    JoiningFollowUpActivity.strRequirementID = arrRequirementID.get(position);
                    // The requirement name becomes the page title alongside the stored ID.
                    JoiningFollowUpActivity.strPageJobTitle = arrRequirementName.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mRequestForGetSubStageCBO() {
        RequestArgument requestList = new RequestArgument();
        // This load shows no progress dialog, unlike the employer and requirement loads.
        requestList.setProc("CandidateSubStage_CBO");
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("CandidateStageID");
        // The stage is sent as the stored text from arrCandidateStage, so that array's entries are
        // what the server receives as CandidateStageID.
        kvObject3.setValue(JoiningFollowUpActivity.strCandidateStage);
        args.add(kvObject3);

        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("Type");
        kvObject4.setValue("CandidateFilter");
        args.add(kvObject4);

        requestList.setArgs(args);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        arrCandidateSubStageID.clear();
                        arrCandidateSubStageName.clear();
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                // A row with ID "-1" keeps its ID but is shown as " - ALL - "
                                // instead of the server's name.
                                if (_object.getString("ID").equalsIgnoreCase("-1")) {
                                    arrCandidateSubStageID.add(_object.getString("ID"));
                                    arrCandidateSubStageName.add(" - ALL - ");
                                } else {
                                    arrCandidateSubStageID.add(_object.getString("ID"));
                                    arrCandidateSubStageName.add(_object.getString("Name"));
                                }
                            }
                        }
                        // Runs even when no rows came back, leaving the sub-stage spinner with an
                        // empty list.
                        setAdapterCandidateSubStage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void setAdapterCandidateSubStage() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(_activity, R.layout.spinner_item, arrCandidateSubStageName);
            spCandidateSubStage.setAdapter(adapter);
            // After a stage change the stored sub-stage may not be in the new list, and then
            // indexOf gives -1.
            spCandidateSubStage.setSelection(arrCandidateSubStageID.indexOf(JoiningFollowUpActivity.strCandidateSubStage));
            spCandidateSubStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the ID, not the displayed name, so choosing " - ALL - " saves "-1".
                    JoiningFollowUpActivity.strCandidateSubStage = arrCandidateSubStageID.get(position);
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
     * Opens a date picker on today. whichDate 1 stores the From date, any other value the To date,
     * both as yyyyMMdd, while the text shows dd-MM-yyyy.
     */
    public void popupForDate(final TextView txt, final int whichDate) {
        // The picker always opens on today's date rather than the date already chosen; mYear,
        // mMonth and mDay hold today's values for this call only.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(FilterJoiningFollowUpNewActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added, and single digits get a leading zero:
                // month index 2 and day 7 give "03" and "07".
                String strMonth = "" + (monthOfYear + 1 < 10 ? "0" : "") + (monthOfYear + 1);
                String strDay = "" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
                // Shown as dd-MM-yyyy, the same form that mChangeDateFormat produces.
                txt.setText(strDay + "-" + strMonth + "-" + year);
                if (whichDate == 1) {
                    // Stored as the year followed by "03" and "07" in that example, the yyyyMMdd
                    // form that mChangeDateFormat reads back.
                    JoiningFollowUpActivity.FromDate = "" + year + strMonth + strDay;
                } else {
                    JoiningFollowUpActivity.ToDate = "" + year + strMonth + strDay;
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        // llBack and ttfLocation both end here, so leaving this way sets no result while the
        // static fields keep any choices made.
        super.onBackPressed();
        finish();
        Utility.doAnim(this, "left");
    }
}
