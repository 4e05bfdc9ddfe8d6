/*
 * Collects a request for interview feedback on one candidate: a round, one or more interviewers,
 * an optional deadline, a show-other-feedback flag and notes. On create it binds the views and
 * fires two API calls keyed by the ID extra. One call fills the round spinner, and the other fills
 * the static interviewer lists with every entry unselected. The interviewer label opens a separate
 * list screen; each time this screen resumes, onResume counts the selected flags and rewrites the
 * label, and the submit button reads that label to decide whether anyone is chosen. Submit sends
 * the round, the pipe-joined interviewer IDs, the flag, the deadline and the notes along with the
 * CommID extra.
 */
package com.galrirex.main.hyrefoxfiles.employer_user_comm;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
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
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployerUser_Interview_RequestFeedbackActivity extends AppCompatActivity {

    private static final String TAG = "Interview_RequestFeedback";
    Activity _acActivity = this;
    private Spinner spRound;
    private TextView tvDate,tvInterviewer;
    private CheckBox  cb_other_feedback;
    private EditText tvNotes;
    /**
     * Parallel lists: arrRoundID.get(i) is the ID for the spinner row showing arrRoundName.get(i),
     * so both are filled together and in the same order.
     */
    private ArrayList<String> arrRoundID = new ArrayList<>();
    private ArrayList<String> arrRoundName = new ArrayList<>();
    /**
     * Public static, so these lists outlive this screen and can be read and changed from outside
     * it. The three lists are parallel by index, and arrIsSelectedInterviewer holds the tick state
     * of each interviewer.
     */
    public static ArrayList<String> arrInterviewerID = new ArrayList<>();
    public static ArrayList<String> arrInterviewerName = new ArrayList<>();
    public static ArrayList<Boolean> arrIsSelectedInterviewer = new ArrayList<>();

    /**
     * Stays empty until the spinner reports a selection; if no round list ever loads, it is sent
     * empty.
     */
    private String strSelectedRoundID="";
    /**
     * Holds the deadline as yyyyMMdd digits for the request, while tvDate shows dd-MM-yyyy; it
     * stays empty if no date is picked.
     */
    private String strSelectedDate = "";

    private int mYear, mMonth, mDay, mHour, mMinute;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_interview_feedback);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mViewLoad();
    }

    /// on resume
    @Override
    protected void onResume() {
        // Runs on first show and again each time the interviewer list screen closes, so the label
        // follows the current flags. For example, flags false, true, true give "2 Interviewer
        // Selected" in green.
        super.onResume();

        // No interviewers loaded yet, or none returned, counts the same as no selection.
        if (arrIsSelectedInterviewer.size() == 0) {

            tvInterviewer.setText("Select Interviewer");
            tvInterviewer.setTextColor(getResources().getColor(R.color.black_66));
        } else {

            int count = 0;
            for (int i = 0; i < arrIsSelectedInterviewer.size(); i++) {

                if (arrIsSelectedInterviewer.get(i) == true) {

                    count++;
                }
            }
            // Loaded interviewers with no tick show the same prompt text as an empty list, and the
            // submit check depends on that text.
            if (count == 0) {

                tvInterviewer.setText("Select Interviewer");
                tvInterviewer.setTextColor(getResources().getColor(R.color.black_66));
            } else {

                tvInterviewer.setText(count + " Interviewer Selected");
                tvInterviewer.setTextColor(getResources().getColor(R.color.green));
            }
        }
    }


    /// Load view
    private void mViewLoad() {

        spRound = findViewById(R.id.spRound);
        tvDate = findViewById(R.id.tvDate);
        tvInterviewer = findViewById(R.id.tvInterviewer);
        cb_other_feedback = findViewById(R.id.cb_other_feedback);
        tvNotes = findViewById(R.id.tvNotes);


        findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvInterviewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No extras are passed; this screen learns of a selection only through the shared
                // static lists, which onResume recounts when it comes back.
                Intent i = new Intent(_acActivity, InterviewerList_RequestFeedbackActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupForDate();
            }
        });


        findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The prompt text is the only selection check. onResume writes it exactly when no
                // flag is true, so any other label means at least one interviewer is ticked, which
                // the ID join in mRequestForSendFeedback needs.
                if (tvInterviewer.getText().toString().equalsIgnoreCase("Select Interviewer")) {

                    Toast.makeText(_acActivity, "Please select at least one interviewer.", Toast.LENGTH_SHORT).show();
                } else {

                    mRequestForSendFeedback();
                }
            }
        });

        // Both requests start together and can finish in either order. Only the round request
        // shows the progress dialog, so the interviewer lists may still be loading after the
        // dialog goes away.
        mRequestForGetRound();
        mRequestForGetInterviewer();
    }

    /// set adapter for round
    private void setAdapterRound(){

        try {

            // The adapter is built over arrRoundName, so spinner rows follow that list's order and
            // line up with arrRoundID by position.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(_acActivity, R.layout.spinner_item, arrRoundName);
            spRound.setAdapter(adapter);
            spRound.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // Position i maps straight into arrRoundID. A Spinner normally reports
                    // position 0 once after its adapter is set, so the first round becomes the
                    // default.
                    strSelectedRoundID  = arrRoundID.get(i);
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {}
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /// Request for get round
    private void mRequestForGetRound() {

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("Get_InterviewRoundCBO");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RCMID");
        // The ID extra keys both lookup calls, and getExtras must not be null here.
        kvObject2.setValue(getIntent().getExtras().getString("ID"));
        args.add(kvObject2);
        requestList.setArgs(args);
        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();

                try {
                    // getData carries a JSON string whose first element is an array of row
                    // objects. A null body or any parse error falls into the catch and leaves the
                    // spinner empty.
                    JSONArray jsonArray = new JSONArray(response.body().getData());

                    if (jsonArray.length() > 0) {
                        // Only the first inner array is read; any further arrays in the data are
                        // ignored.
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        for (int i = 0; i < jsonInnerArray.length(); i++) {

                            JSONObject _object = jsonInnerArray.getJSONObject(i);
                            arrRoundID.add(_object.getString("ID"));
                            arrRoundName.add(_object.getString("CBOExpression"));
                        }

                        // The adapter is set only when rows exist; an empty result leaves the
                        // spinner without one and strSelectedRoundID empty.
                        setAdapterRound();
                    }
                } catch (Exception e) {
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


    /// Request for get interviewer
    private void mRequestForGetInterviewer() {

        // the interviewer lists are static, so drop entries left from an earlier screen
        arrInterviewerID.clear();
        arrInterviewerName.clear();
        arrIsSelectedInterviewer.clear();

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("Get_InterviewerCBO ");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RCMID");
        kvObject2.setValue(getIntent().getExtras().getString("ID"));
        args.add(kvObject2);
        requestList.setArgs(args);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {

                try {
                    JSONArray jsonArray = new JSONArray(response.body().getData());

                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        for (int i = 0; i < jsonInnerArray.length(); i++) {

                            JSONObject _object = jsonInnerArray.getJSONObject(i);
                            arrInterviewerID.add(_object.getString("ID"));
                            arrInterviewerName.add(_object.getString("Name"));
                            // Every interviewer starts unticked, so the label shows the prompt
                            // until a choice is made on the list screen.
                            arrIsSelectedInterviewer.add(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    /// Request for send feedback
    private void mRequestForSendFeedback() {

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("AddCandidateInterviewFeedback");
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("CandidateCommunicationID");
        kvObject2.setValue(getIntent().getExtras().getString("CommID"));
        args.add(kvObject2);

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("FeedbackPaperID");
        kvObject3.setValue(strSelectedRoundID);
        args.add(kvObject3);

        // Collects the IDs of ticked interviewers, each followed by a pipe. For example, ticks at
        // positions 0 and 2 with IDs 12 and 40 give "12|40|".
        String str = "";
        for(int i=0;i<arrIsSelectedInterviewer.size();i++){

            if(arrIsSelectedInterviewer.get(i) == true){

                str = str + arrInterviewerID.get(i)+"|";
            }
        }

        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("EmployerUserIDs");
        // Drops the trailing pipe, so "12|40|" becomes "12|40". This needs at least one ticked
        // entry, which the label check on submit ensures.
        kvObject4.setValue(str.substring(0,str.length()-1));
        args.add(kvObject4);

        KeyValueObject kvObject5 = new KeyValueObject();
        kvObject5.setKey("IsShowOtherFeedbacks");
        // Sent as the strings "true" or "false" rather than as a boolean.
        kvObject5.setValue(cb_other_feedback.isChecked() ? "true" : "false");
        args.add(kvObject5);

        KeyValueObject kvObject6 = new KeyValueObject();
        kvObject6.setKey("DeadlineDatestamp");
        kvObject6.setValue(strSelectedDate);
        args.add(kvObject6);

        KeyValueObject kvObject7 = new KeyValueObject();
        kvObject7.setKey("Notes");
        kvObject7.setValue(tvNotes.getText().toString().trim());
        args.add(kvObject7);


        requestList.setArgs(args);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // With no body, nothing is shown and the screen stays open; this call has no
                // progress dialog to stop.
                if (response.body() == null) {
                    return;
                }
                try {

                    // Only a Message of "OK" is a success; any other Message is shown and the
                    // screen stays open.
                    if ("OK".equalsIgnoreCase(response.body().getMessage())) {
                        Toast.makeText(EmployerUser_Interview_RequestFeedbackActivity.this, "Sent successfully.", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else {
                        Toast.makeText(_acActivity, "" + response.body().Message, Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // Failures are only logged; the user gets no message and can press submit again.
                t.printStackTrace();
            }
        });
    }


    /// popup for date
    public void popupForDate() {

        final Calendar c = Calendar.getInstance();
        // Today's date, used both as the dialog's starting date and as its earliest selectable
        // date.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(_acActivity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        // monthOfYear is zero-based, so 1 is added before padding to two digits.
                        // For example, monthOfYear 2 and dayOfMonth 7 give "03" and "07", shown as
                        // 07-03-<year> and stored as <year>0307.
                        String strMonth = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
                        String strDay = dayOfMonth < 10 ? "0" + (dayOfMonth) : "" + dayOfMonth;

                        tvDate.setText(strDay+ "-" + strMonth + "-" + year);
                        strSelectedDate = year + "" + strMonth + "" + strDay;
                    }
                }, mYear, mMonth, mDay);

        // minDate keeps the current time of day and takes the same day, month and year, so
        // setMinDate blocks days before today but still allows today.
        final Calendar minDate = Calendar.getInstance();

        minDate.set(Calendar.DATE, mDay);
        minDate.set(Calendar.MONTH, mMonth);
        minDate.set(Calendar.YEAR, mYear);

        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 0 gives the screen underneath no enter animation while this one slides down.
        overridePendingTransition(0, R.anim.push_down_out);
    }
}
