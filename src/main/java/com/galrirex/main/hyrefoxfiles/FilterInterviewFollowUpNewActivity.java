/*
 * Lets the user pick filters for the interview follow-up list and returns them to the calling
 * screen as Intent extras. onCreate calls mInitalView. That method sets the fixed spinners from
 * string-array resources and from static fields on InterviewFollowUpActivity, then asks the server
 * for the employer list. Choosing an employer loads that employer's requirements, and choosing a
 * candidate stage loads its sub-stages. Each of these loads goes through the same getProcResult
 * call, built from a procedure name and key-value arguments. Most spinner choices are written
 * straight into InterviewFollowUpActivity's static fields. Employer, requirement and the two dates
 * stay in this instance until Apply copies them into the result.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each launch starts employer and requirement at "-1". The other earlier choices are read back
 * from InterviewFollowUpActivity's static fields, so the form reopens showing what was last
 * applied.
 */
public class FilterInterviewFollowUpNewActivity extends AppCompatActivity {
    /**
     * Kept as a plain reference to this activity so that anonymous listeners and callbacks can use
     * it as their Context without writing the outer-class name.
     */
    private Activity _activity = this;
    private Spinner spCandidateStage, spCandidateSubStage, spEmployeeCandidateStage, spRecruiter,
            spInterviewSchedule, spInterviewAttended, spEmployer, spRequirement, spSubmissionStage;
    /**
     * Parallel lists: index i of the ID list and index i of the name list describe the same
     * employer. Spinner positions map onto both lists, so they must always be added to together.
     */
    private List<String> arrEmployerID = new ArrayList<String>();
    private List<String> arrEmployerName = new ArrayList<String>();
    /**
     * Parallel ID and name lists for requirements, kept in step the same way as the employer
     * lists.
     */
    private List<String> arrRequirementID = new ArrayList<String>();
    private List<String> arrRequirementName = new ArrayList<String>();
    /**
     * Parallel ID and name lists for candidate sub-stages. They are rebuilt each time the
     * candidate stage changes.
     */
    private List<String> arrCandidateSubStageID = new ArrayList<String>();
    private List<String> arrCandidateSubStageName = new ArrayList<String>();
    /**
     * These fixed lists are replaced in mInitalView by views over string-array resources. A
     * spinner position is used directly as an index into them.
     */
    private List<String> arrSubmissionStatus = new ArrayList<String>();
    private List<String> arrCandidateStage = new ArrayList<String>();
    private List<String> arrEmployerStage = new ArrayList<String>();
    private List<String> arrInterviewScheduled = new ArrayList<String>();
    private List<String> arrAttendedScheduled = new ArrayList<String>();
    private List<String> arrRecruiter = new ArrayList<String>();
    private TextView tvFromDate, tvToDate;
    private EditText edKeywords;
    /**
     * "-1" is the value sent for "no employer chosen". The same value appears as the first entry
     * of the employer and requirement lists, and the Reset button sends it too.
     */
    private String strEmployer = "-1";
    private String strRequirement = "-1";
    private String strSubmissionStatus = "-1";
    private String strCandidateStage = "-1";
    /**
     * Unlike the other filters, this one defaults to "0", and the Reset button also sends "0" for
     * it.
     */
    private String strEmpCandidateStage = "0";
    private String strInterviewSchedule = "-1";
    /**
     * Nothing in this class changes this field, so Apply always sends "-1" for
     * VideoInterviewStatus.
     */
    private String VideoInterviewStatus = "-1";
    private String strInterviewAttended = "-1";
    private String strRecruiter = "-1";
    /**
     * Both dates are held as yyyyMMdd strings, as set in popupForDate. They start from the dates
     * already applied, and an empty string means no date.
     */
    private String FromDate = InterviewFollowUpActivity.FromDate, ToDate = InterviewFollowUpActivity.ToDate;
    //date popup
    private int mYear, mMonth, mDay;
    private int mHour, mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_candidate);
        // Hides the status bar so that the filter form fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // All view binding and the first network request happen here, after setContentView,
        // because findViewById needs the layout to be inflated.
        mInitalView();
    }

    /**
     * The fixed spinners rely on their on-screen entries being in the same order as the matching
     * string array. Each listener reads array.get(position), and each initial selection comes from
     * array.indexOf(previous value).
     */
    private void mInitalView() {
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

        // Restores the last applied submission status by finding its text in the resource array
        // and selecting that position.
        spSubmissionStage.setSelection(arrSubmissionStatus.indexOf(InterviewFollowUpActivity.strSubmissionStatus));
        spSubmissionStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen text, not an ID, is written to the shared static field that Apply
                // later reads.
                InterviewFollowUpActivity.strSubmissionStatus = arrSubmissionStatus.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spCandidateStage.setSelection(arrCandidateStage.indexOf(InterviewFollowUpActivity.strCandidateStage));
        spCandidateStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                InterviewFollowUpActivity.strCandidateStage = arrCandidateStage.get(position);
                // Each change of candidate stage, including the first selection made when the
                // spinner is set up, fetches a new sub-stage list for the stage just stored.
                mRequestForGetSubStageCBO();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spEmployeeCandidateStage.setSelection(arrEmployerStage.indexOf(InterviewFollowUpActivity.strEmpCandidateStage));
        spEmployeeCandidateStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                InterviewFollowUpActivity.strEmpCandidateStage = arrEmployerStage.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spInterviewSchedule.setSelection(arrInterviewScheduled.indexOf(InterviewFollowUpActivity.strInterviewSchedule));
        spInterviewSchedule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                InterviewFollowUpActivity.strInterviewSchedule = arrInterviewScheduled.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spInterviewAttended.setSelection(arrAttendedScheduled.indexOf(InterviewFollowUpActivity.strInterviewAttended));
        spInterviewAttended.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                InterviewFollowUpActivity.strInterviewAttended = arrAttendedScheduled.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spRecruiter.setSelection(arrRecruiter.indexOf(InterviewFollowUpActivity.strRecruiter));
        spRecruiter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                InterviewFollowUpActivity.strRecruiter = arrRecruiter.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvFromDate = findViewById(R.id.tvFromDate);
        // Shows the dates already applied; an empty value leaves the field blank.
        tvFromDate.setText(InterviewFollowUpActivity.FromDate);
        tvToDate = findViewById(R.id.tvToDate);
        tvToDate.setText(InterviewFollowUpActivity.ToDate);
        edKeywords = findViewById(R.id.edKeywords);
        edKeywords.setText(InterviewFollowUpActivity.Keywords);
        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument tells popupForDate which field to update: 1 for FromDate,
                // and any other value for ToDate.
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
            // Back and the ttfLocation view both leave without setting a result, so the caller
            // gets Android's default RESULT_CANCELED and no filter data.
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        (findViewById(R.id.ttfLocation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        (findViewById(R.id.llReset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns every filter at its default without touching the spinners. Each ID
                // filter gets "-1", EmpCandidateStage gets "0", and dates and keywords get empty
                // strings.
                Intent mIntent = new Intent();
                mIntent.putExtra("EmployerID", "-1");
                mIntent.putExtra("RequirementID", "-1");
                mIntent.putExtra("SubmissionStatus", "-1");
                mIntent.putExtra("CandidateStage", "-1");
                mIntent.putExtra("CandidateSubStage", "-1");
                mIntent.putExtra("EmpCandidateStage", "0");
                mIntent.putExtra("InterviewSchedule", "-1");
                mIntent.putExtra("InterviewAttended", "-1");
                mIntent.putExtra("VideoInterviewStatus", "-1");
                mIntent.putExtra("Recruiter", "-1");

                mIntent.putExtra("FromDate", "");
                mIntent.putExtra("ToDate", "");
                mIntent.putExtra("Keywords", "");
                // Resets the page titles here, because those titles live in static fields and the
                // caller shows them directly.
                InterviewFollowUpActivity.strPageJobTitle = "All Requirements";
                InterviewFollowUpActivity.strPageBrandName = "Candidates";
                // RESULT_OK together with the extras tells the caller to reload using these
                // values.
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        (findViewById(R.id.llApply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner choices are read from the static fields, because the spinners write
                // only there.
                Intent mIntent = new Intent();
                // Employer and requirement come from instance fields. These keep "-1" if their
                // spinners never loaded, for example when the employer request failed or there was
                // no network.
                mIntent.putExtra("EmployerID", strEmployer);
                mIntent.putExtra("RequirementID", strRequirement);
                mIntent.putExtra("SubmissionStatus", InterviewFollowUpActivity.strSubmissionStatus);
                mIntent.putExtra("CandidateStage", InterviewFollowUpActivity.strCandidateStage);
                mIntent.putExtra("CandidateSubStage", InterviewFollowUpActivity.strCandidateSubStage);
                mIntent.putExtra("EmpCandidateStage", InterviewFollowUpActivity.strEmpCandidateStage);
                mIntent.putExtra("InterviewSchedule", InterviewFollowUpActivity.strInterviewSchedule);
                mIntent.putExtra("VideoInterviewStatus", VideoInterviewStatus);
                mIntent.putExtra("InterviewAttended", InterviewFollowUpActivity.strInterviewAttended);
                mIntent.putExtra("Recruiter", InterviewFollowUpActivity.strRecruiter);
                // Sends the yyyyMMdd values held in the fields, not the dd-MM-yyyy text shown in
                // the date views.
                mIntent.putExtra("FromDate", FromDate);
                mIntent.putExtra("ToDate", ToDate);
                // Keywords are trimmed, so input made only of spaces is sent as an empty string.
                mIntent.putExtra("Keywords", edKeywords.getText().toString().trim());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        // The employer request is the start of the chain: its result fills spEmployer, and
        // selecting an employer then triggers the requirement request.
        if (Utility.isNetworkAvailable(_activity)) {
            mRequestForGetEmployerCBO();
        } else {
            Toast.makeText(_activity, "Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server for the GetEmployerCBO procedure and fills the parallel employer lists from
     * the first result set.
     */
    private void mRequestForGetEmployerCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetEmployerCBO");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        // The progress dialog opened here is closed in both callbacks, so it closes on success, on
        // a null body and on failure.
        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                // A null body, for example from an error HTTP status, ends the request quietly
                // with the spinner left as it was.
                if (response.body() == null) {
                    return;
                }
                try {
                    // The payload is a JSON array of result sets. Only the first set, a list of
                    // row objects, is read.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // Position 0 is the "-1" placeholder, so a server row at index i ends up
                        // at spinner position i + 1.
                        arrEmployerID.add("-1");
                        arrEmployerName.add("- Select Employer -");
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                arrEmployerID.add(_object.getString("ID"));
                                arrEmployerName.add(_object.getString("BrandName"));
                            }
                            // The adapter is attached only when at least one employer row came
                            // back.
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
            ArrayAdapter<String> adapter = new ArrayAdapter<>(_activity, R.layout.spinner_item, arrEmployerName);
            spEmployer.setAdapter(adapter);
            // Selects the employer that was applied last time by looking up its ID. The position
            // found indexes both parallel lists.
            spEmployer.setSelection(arrEmployerID.indexOf(InterviewFollowUpActivity.strEmployerID));
            spEmployer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    strEmployer = arrEmployerID.get(position);
                    // The employer's name is stored as the page brand name right away, before
                    // Apply, so the caller's title follows the latest choice.
                    InterviewFollowUpActivity.strPageBrandName = arrEmployerName.get(position);
                    if (Utility.isNetworkAvailable(_activity)) {
                        // Reloads requirements for every selection, including the first one the
                        // spinner makes when its adapter is attached.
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


    /**
     * Fetches the requirement list for the current strEmployer and rebuilds the requirement
     * spinner from it.
     */
    private void mRequestForGetRequirementCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetRequirementCBO");
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("EmployerID");
        // Uses the employer ID that the listener stored just before calling this method, so the
        // order of those two steps matters.
        kvObject3.setValue(strEmployer);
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
                        // The lists are cleared first, so switching employers replaces the
                        // requirements rather than adding to them.
                        arrRequirementID.clear();
                        arrRequirementName.clear();
                        arrRequirementID.add("-1");
                        arrRequirementName.add("- Select Requirement -");
                        if (jsonInnerArray.length() > 0) {
                            // With no employer chosen ("-1"), any rows returned are ignored and
                            // only the placeholder is shown.
                            if (!strEmployer.equalsIgnoreCase("-1")) {
                                for (int i = 0; i < jsonInnerArray.length(); i++) {
                                    JSONObject _object = jsonInnerArray.getJSONObject(i);
                                    arrRequirementID.add(_object.getString("ID"));
                                    arrRequirementName.add(_object.getString("Name"));
                                }
                            }
                        }
                        // Runs even when no rows were returned, so the spinner is reset to just
                        // the placeholder.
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
            // Restores the previously applied requirement ID. This only finds a match if that
            // requirement belongs to the employer now chosen.
            spRequirement.setSelection(arrRequirementID.indexOf(InterviewFollowUpActivity.strRequirementID));
            spRequirement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    strRequirement = arrRequirementID.get(position);
                    // The requirement name becomes the page job title as soon as it is picked,
                    // just as the employer name becomes the brand name.
                    InterviewFollowUpActivity.strPageJobTitle = arrRequirementName.get(position);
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
     * Fetches sub-stages for the stage text stored in InterviewFollowUpActivity.strCandidateStage.
     * No progress dialog is shown for this request.
     */
    private void mRequestForGetSubStageCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("CandidateSubStage_CBO");
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("CandidateStageID");
        kvObject3.setValue(InterviewFollowUpActivity.strCandidateStage);
        args.add(kvObject3);

        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("Type");
        // The fixed "CandidateFilter" type is sent as a second argument alongside the stage.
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
                        // Clears the previous stage's sub-stages so that the spinner lists only
                        // those for the new stage.
                        arrCandidateSubStageID.clear();
                        arrCandidateSubStageName.clear();
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                // A row whose ID is "-1" is shown as " - ALL - " instead of its
                                // server name. Every other row shows its Name.
                                if (_object.getString("ID").equalsIgnoreCase("-1")) {
                                    arrCandidateSubStageID.add(_object.getString("ID"));
                                    arrCandidateSubStageName.add(" - ALL - ");
                                } else {
                                    arrCandidateSubStageID.add(_object.getString("ID"));
                                    arrCandidateSubStageName.add(_object.getString("Name"));
                                }
                            }
                        }
                        // Called whenever the result has at least one set, even an empty one, so a
                        // stage with no sub-stages ends up with an empty spinner.
                        setAdapterCandidateSubStage();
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

    private void setAdapterCandidateSubStage() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(_activity, R.layout.spinner_item, arrCandidateSubStageName);
            spCandidateSubStage.setAdapter(adapter);
            // Tries to keep the previously chosen sub-stage ID if it appears in the new list.
            spCandidateSubStage.setSelection(arrCandidateSubStageID.indexOf(InterviewFollowUpActivity.strCandidateSubStage));
            spCandidateSubStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only the ID is kept; Apply sends it as CandidateSubStage.
                    InterviewFollowUpActivity.strCandidateSubStage = arrCandidateSubStageID.get(position);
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
     * Opens a date picker that starts on today's date rather than on the date already chosen. The
     * listener writes into whichever TextView and date field the caller passed.
     */
    public void popupForDate(final TextView txt, final int whichDate) {
        // datepicker
        final Calendar c = Calendar.getInstance();
        // These fields only hold today's date for the dialog's starting value. Nothing else reads
        // them.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(FilterInterviewFollowUpNewActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months run from 0, so 1 is added. Both month and day are padded to
                // two digits; for example, month index 2 and day 5 give "03" and "05".
                String strMonth = "" + (monthOfYear + 1 < 10 ? "0" : "") + (monthOfYear + 1);
                String strDay = "" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
                // The display uses dd-MM-yyyy, so the example above shows "05-03-" followed by the
                // year.
                txt.setText(strDay + "-" + strMonth + "-" + year);
                if (whichDate == 1) {
                    // The stored value is yyyyMMdd, so the example becomes the year followed by
                    // "0305". Because of this form, a plain string comparison of two such dates
                    // gives their date order.
                    FromDate = "" + year + strMonth + strDay;
                } else {
                    ToDate = "" + year + strMonth + strDay;
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. finish is called again before the
        // slide animation from Utility.doAnim runs.
        super.onBackPressed();
        finish();
        Utility.doAnim(this, "left");
    }
}
