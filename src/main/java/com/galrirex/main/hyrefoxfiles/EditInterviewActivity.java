/*
 * Creates or edits an interview for a candidate: the user picks a mode, a date, a time, a venue
 * from the Places autocomplete screen and a contact person, then submits. The "HeaderString" extra
 * drives three choices: when it contains "Edit", the fields are preloaded from the Comm passed as
 * "Data"; when it equals "Edit Interview" (ignoring case), the edit request is sent, and otherwise
 * the create request is sent; when it contains "Edit Interview2", the title reads "Edit Interview"
 * and the ID sent is "-1". The str* fields are the shared state: the pickers and the place result
 * write them, mSetDataOnLabels shows them, and both requests read them. After a save returns "OK",
 * a second procedure call stores the drive details and the screen closes with the refresh flag
 * set.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.AppApplication;
import com.galrirex.main.R;
import com.galrirex.main.model.Comm;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditInterviewActivity extends AppCompatActivity{

    Activity activity = this;
    private static final String TAG = "EditInterviewActivity";
    private TextView tvHeaderName, tvDate, tvTime, tvAddress, tvPathUrl;
    private Spinner spinnerRequirement;
    private List<String> listInterviewMode;
    private EditText edContactName;
    private LinearLayout llMapAddress;
    private int mHour,mMinute;
    /**
     * Defaults used when creating: ID "0", mode "Face to Face", time "10:00", CommID "-107"; the
     * date starts empty, so submit is blocked until a date is picked.
     */
    private String strID="0", strInterviewMode="Face to Face", strInterviewDate="", strInterviewTime="10:00",strInterviewAddress="",
            strInterviewPathURL="", strInterviewContactPerson="",strInterviewCommID="-107", strInterviewRequirementMapID="";
    private int mYear, mMonth, mDay;

    /**
     * Must match the check in onActivityResult, or the place result is ignored.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * Set only from a chosen place, and then folded into the maps URL.
     */
    private double lat, lng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_interview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initView();
    }

    private void initView() {

        // mReassignData may replace this with the Comm's own map ID.
        strInterviewRequirementMapID = getIntent().getStringExtra("RequirementMapID");

        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        tvHeaderName = findViewById(R.id.tvHeaderName);
        // Callers must always pass HeaderString: it is read here, at the end of this method and
        // again on submit.
        if(getIntent().getStringExtra("HeaderString").contains("Edit Interview2")){
            tvHeaderName.setText("Edit Interview");
        }else {
            tvHeaderName.setText(getIntent().getStringExtra("HeaderString"));
        }
        // Spinner positions follow the order of this string array, so the position checks below
        // and indexOf in mSetDataOnLabels depend on that order.
        listInterviewMode = Arrays.asList(getResources().getStringArray(R.array.InterviewType));
        spinnerRequirement = findViewById(R.id.spinnerRequirement);
        // The callback runs only after this method has assigned edContactName and llMapAddress
        // further down, because the spinner reports selections later, at layout time.
        spinnerRequirement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                strInterviewMode = listInterviewMode.get(i);
                // Contact is made visible again first, so moving away from position 3 shows it
                // again.
                edContactName.setVisibility(View.VISIBLE);
                // Position 0 shows the venue and map block, every other position hides it, and
                // position 3 also hides the contact person.
                if(i!=0){
                    llMapAddress.setVisibility(View.GONE);
                    if(i==3) {
                        edContactName.setVisibility(View.GONE);
                    }
                }else{
                    llMapAddress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        llMapAddress = findViewById(R.id.llMapAddress);
        tvDate = findViewById(R.id.edDate);
        tvTime = findViewById(R.id.edTime);
        tvAddress = findViewById(R.id.edAddress);
        tvPathUrl = findViewById(R.id.edPathUrl);
        edContactName = findViewById(R.id.edContactName);

        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    // Opens the full-screen place picker; the chosen place comes back in
                    // onActivityResult under PLACE_AUTOCOMPLETE_REQUEST_CODE. If Play services
                    // errors occur they are only printed, and nothing opens.
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(EditInterviewActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);

                } catch (GooglePlayServicesRepairableException e) {
                    // TODO: Handle the error.
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    // TODO: Handle the error.
                    e.printStackTrace();
                }
            }
        });

        tvPathUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs on the label's text, but the link opened is strInterviewPathURL;
                // the two are always set together, by the place result or by mSetDataOnLabels.
                if(tvPathUrl.getText().toString().contains("https://")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strInterviewPathURL));
                    startActivity(browserIntent);
                }else{
                    Toast.makeText(activity, "Invalid URL.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupForDate();
            }
        });

        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                // The picker opens at the hour and minute captured in c when the screen was
                // created, with 5 added to the minute, and shows a 24-hour clock.
                mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Zero-padding gives a fixed HH:mm form: hour 9 and minute 5 become
                        // "09:05".
                        String strHour = "" + (selectedHour < 10 ? "0" : "") + selectedHour;
                        String strMin = "" + (selectedMinute < 10 ? "0" : "") + selectedMinute;
                        tvTime.setText(strHour + ":" + strMin);
                        strInterviewTime = strHour + ":" + strMin;
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE) + 5, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckValidation();
            }
        });

        findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Any header containing "Edit", including "Edit Interview2", preloads from the Comm extra;
        // other headers show the defaults.
        if (getIntent().getStringExtra("HeaderString").contains("Edit")) {
            mReassignData();
        } else {
            mSetDataOnLabels();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, and a cancelled pick leaves the earlier address and URL
        // in place.
        if(requestCode== PLACE_AUTOCOMPLETE_REQUEST_CODE){
            if(resultCode==RESULT_OK){
                Place place = PlaceAutocomplete.getPlace(this, data);
                Log.i(TAG, "Place: " + place.getAddress());
                Log.i(TAG, "Place: " + place.getLatLng().longitude);
                Log.i(TAG, "Place: " + place.getLatLng().latitude);

                lng = place.getLatLng().longitude;
                lat = place.getLatLng().latitude;
                strInterviewAddress = ""+place.getAddress();
                strInterviewPathURL = "https://www.google.com/maps/?q="+lat +","+lng;

                tvAddress.setText(strInterviewAddress);
                tvPathUrl.setText(strInterviewPathURL);
            }else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.i(TAG, status.getStatusMessage());
            }
        }
    }

    private void mReassignData() {
        // The "Data" extra must hold a Comm whenever the header contains "Edit", since its getters
        // are called without a null check.
        Comm comm = (Comm) getIntent().getSerializableExtra("Data");
        if(getIntent().getStringExtra("HeaderString").contains("Edit Interview2")){
            // "Edit Interview2" sends ID "-1" and, since the header is not exactly "Edit
            // Interview", goes through the create request.
            strID = "-1";
        } else {
            strID = comm.getID();
        }
        strInterviewMode= comm.getInterviewMode();
        strInterviewDate= comm.getFollowDatestamp();
        strInterviewTime= comm.getFollowTimestamp();
        strInterviewAddress= comm.getInterviewVenue();
        strInterviewPathURL= comm.getInterviewVenueURL();
        strInterviewContactPerson= comm.getInterviewContactPerson();
        // The CommID is always "-107", whatever the Comm holds.
        strInterviewCommID = "-107";
        // An empty map ID in the Comm falls back to the intent's RequirementMapID.
        if(comm.getRequirementCandidateMapID().equalsIgnoreCase("")){
            strInterviewRequirementMapID = getIntent().getStringExtra("RequirementMapID");
        }else {
            strInterviewRequirementMapID = comm.getRequirementCandidateMapID();
        }
        mSetDataOnLabels();
    }

    private void mSetDataOnLabels() {
        tvDate.setText(strInterviewDate);
        tvTime.setText(strInterviewTime);
        tvAddress.setText(strInterviewAddress);
        tvPathUrl.setText(strInterviewPathURL);
        edContactName.setText(strInterviewContactPerson);

        // The stored mode is looked up in the array to choose the spinner position; the selection
        // then runs the listener that sets which fields are visible.
        int preIndex = listInterviewMode.indexOf(strInterviewMode);
        spinnerRequirement.setSelection(preIndex);
    }

    public void popupForDate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // Today's date serves as both the dialog's starting date and its minimum.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear counts from 0, so 1 is added; day 7 with monthOfYear 2 gives
                        // "07-03-" followed by the year, in dd-MM-yyyy form.
                        String strMonth = "" + (monthOfYear+1 < 10 ? "0" : "") + (monthOfYear+1);
                        String strDay = "" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
                        tvDate.setText(strDay+"-"+strMonth+"-"+year);
                        strInterviewDate = strDay+"-"+strMonth+"-"+year;
                    }
                }, mYear, mMonth,mDay);

        // Rebuilt from today's parts with the current time of day, so any day before today is
        // disabled.
        final Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.DAY_OF_MONTH,mDay);
        minDate.set(Calendar.MONTH,mMonth);
        minDate.set(Calendar.YEAR,mYear);

        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        datePickerDialog.show();
    }

    private void mCheckValidation() {

        // Read at submit time so the create and edit requests get the trimmed contact name.
        strInterviewContactPerson = edContactName.getText().toString().trim();
        // Only the date is required; the venue, URL and contact person may be empty.
        if(strInterviewDate.equalsIgnoreCase("")){
            Toast.makeText(activity, "Please select Interview date!", Toast.LENGTH_SHORT).show();
        }else if(Utility.isNetworkAvailable(activity)){
            mRequestForAddEditInterview();
        }else{
            Toast.makeText(activity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void mRequestForAddEditInterview() {
        // Stopped in both callbacks of this call.
        Utility.runProgressDialog(activity);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(activity).create(ApiCaller.class);
        Call<UserDetailObject> call;
        // Only an exact, case-insensitive "Edit Interview" uses the edit request; every other
        // header, including "Edit Interview2", creates.
        if (getIntent().getStringExtra("HeaderString").equalsIgnoreCase("Edit Interview")) {
            call = service.RequestEditInterview(strID,strInterviewMode, strInterviewAddress, strInterviewPathURL,
                    strInterviewDate,strInterviewTime,strInterviewContactPerson,strInterviewCommID,strInterviewRequirementMapID);
        } else {
            call = service.RequestCreateInterview(strID,strInterviewMode, strInterviewAddress, strInterviewPathURL,
                    strInterviewDate,strInterviewTime,strInterviewContactPerson,strInterviewCommID,strInterviewRequirementMapID);
        }
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                try {
                    // A null body or null result throws here, and the error is only printed, so no
                    // toast shows and the screen stays open.
                    if(response.body().getResult().equalsIgnoreCase("OK")){
                        Toast.makeText(EditInterviewActivity.this, "Interview scheduled successfully.", Toast.LENGTH_SHORT).show();
                                // The drive details are stored only after the server reports "OK".
                                mRequestForSetInterviewDriveDetails();
                    }else{
                        Toast.makeText(EditInterviewActivity.this, "Please try later!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    private void mRequestForSetInterviewDriveDetails() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("SetInterviewDriveAddresses");

        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("RequirementID");
        // This is the separate "RequirementID" extra, not the RequirementMapID used for the
        // interview itself.
        kvObject1.setValue(getIntent().getStringExtra("RequirementID"));
        args.add(kvObject1);

        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("InterviewMode");
        kvObject2.setValue(strInterviewMode);
        args.add(kvObject2);

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("FollowDatestamp");
        kvObject3.setValue(strInterviewDate);
        args.add(kvObject3);

        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("FollowTimestamp");
        kvObject4.setValue(strInterviewTime);
        args.add(kvObject4);

        KeyValueObject kvObject5 = new KeyValueObject();
        kvObject5.setKey("Venue");
        kvObject5.setValue(strInterviewAddress);
        args.add(kvObject5);

        KeyValueObject kvObject6 = new KeyValueObject();
        kvObject6.setKey("VenueURL");
        kvObject6.setValue(strInterviewPathURL);
        args.add(kvObject6);

        KeyValueObject kvObject7 = new KeyValueObject();
        kvObject7.setKey("ContactPerson");
        // Taken straight from the box without trimming, unlike the contact sent in the create or
        // edit request.
        kvObject7.setValue(edContactName.getText().toString());
        args.add(kvObject7);

        requestList.setArgs(args);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(this).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // Any response closes the screen, because the procedure's result is not checked.
                Utility.stopProgressDialog();
                try {
                        onBackPressed();
                        // Must come after onBackPressed, which resets this flag to false.
                        AppApplication.isRefreshCommPageOnBack=true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // On failure the screen stays open and the refresh flag is not set.
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The screen underneath gets no enter animation; this one leaves with push_down_out.
        overridePendingTransition(0, R.anim.push_down_out);
        // The flag is cleared on a plain cancel; a save sets it again so the comm list reloads.
        AppApplication.isRefreshCommPageOnBack=false;
    }
}
