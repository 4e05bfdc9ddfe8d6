/*
 * Lets the user edit the filters for an employer list and hands them back as an activity result.
 * Most filter values live in static fields of EmployeerUserActivity. The screen seeds its keyword
 * box, dates and spinner positions from those fields, every spinner selection and picked date
 * writes straight back into them, and Apply copies them into the result Intent. Spinner choices
 * are kept as parallel lists, one of IDs and one of display names, read at the same position. Four
 * lookups come from string-array resources and four are fetched from the server by procedure name,
 * each filling its lists and then attaching an adapter and listener when the reply has rows.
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
 * Filter screen opened for a result; only Reset and Apply finish with RESULT_OK, and both back
 * controls finish with no result.
 */
public class EmployerUserFilterActivity extends AppCompatActivity {

    /**
     * Kept as a field so anonymous listeners and Retrofit callbacks can pass the activity as the
     * Context for toasts, adapters and the Retrofit instance.
     */
    private Activity _activity = this;

    private EditText edKeywords;
    private TextView tvFromDate;
    private TextView tvToDate;
    /**
     * Today's date, refreshed each time popupForDate runs and used as the picker's starting date;
     * mMonth is Calendar's zero-based month, which DatePickerDialog expects.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    private Spinner spKeywords;
    /**
     * Replaced by a fixed-size list from resources in mGetStaticListFromStringFile; spinner
     * positions are used as indexes into it, so its order must match the spinner's items.
     */
    private List<String> arrKeywords = new ArrayList<>();

    private Spinner spEmployerStage;
    /**
     * Stage IDs read by spinner position, so the resource array must list them in the same order
     * as the stage spinner shows its items.
     */
    private List<String> arrEmployerStageID = new ArrayList<>();

    private Spinner spEmployer;
    /**
     * Parallel to arrEmployerName: the name at a position is what the spinner shows, and the ID at
     * the same position is what gets stored. Both lists are only appended to, starting with the
     * "-1"/"ALL" entry.
     */
    private List<String> arrEmployerID = new ArrayList<>();
    private List<String> arrEmployerName = new ArrayList<>();

    private Spinner spEmployerSubStage;
    /**
     * Unlike the other fetched lists, these are cleared and refilled each time the stage changes.
     */
    private List<String> arrEmployerSubStageID = new ArrayList<>();
    private List<String> arrEmployerSubStageName = new ArrayList<>();

    private Spinner spIndustry;
    private List<String> arrIndustryID = new ArrayList<>();
    private List<String> arrIndustryName = new ArrayList<>();

    private Spinner spMeetingSchedule;
    /**
     * Fixed-size list from resources; the entry at the chosen position becomes InterviewScheduled.
     */
    private List<String> arrMeetingScheduleID = new ArrayList<>();

    private Spinner spMeetingAttended;
    private List<String> arrMeetingAttendedID = new ArrayList<>();

    private Spinner spTeamMember;
    /**
     * The ID chosen from this list is stored as RecruiterID, not under a team-member name.
     */
    private List<String> arrTeamMemberID = new ArrayList<>();
    private List<String> arrTeamMemberName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_employeruser);
        // Hides the status bar for this screen only; it is set after setContentView, so it applies
        // to the inflated layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Views are bound and lookups started only after the layout is inflated, because
        // findViewById needs it.
        mInitalView();
    }

    private void mGetStaticListFromStringFile() {
        // Arrays.asList gives fixed-size lists backed by the resource arrays. That is enough here
        // because these lists are only read; calling add or clear on them would throw
        // UnsupportedOperationException.
        arrKeywords = Arrays.asList(getResources().getStringArray(R.array.arrkeywordsEmployerUser));
        arrEmployerStageID = Arrays.asList(getResources().getStringArray(R.array.arrEmployerUserStageID));
        arrMeetingScheduleID = Arrays.asList(getResources().getStringArray(R.array.arrInterviewScheduled));
        arrMeetingAttendedID = Arrays.asList(getResources().getStringArray(R.array.arrAttendedScheduled));
    }

    /**
     * Binds the views, seeds them from the shared filter state and starts the server lookups. It
     * loads the static lists before wiring the spinners, because mSpinnerSelectionProcess looks up
     * starting positions in those lists.
     */
    private void mInitalView() {
        // edit box for keywords // search criteria edit
        edKeywords = findViewById(R.id.edKeywords);
        // The keyword box and both dates start from the values the caller already holds. Applied
        // keywords come back as "Type|text", so only the text is put back into the box.
        String[] bits = EmployeerUserActivity.EmployerKeywords.split("\\|");
        // When the stored keywords hold no "|", split returns the whole string. If the text itself
        // contains "|", only the part after the last one is restored.
        edKeywords.setText(bits[bits.length - 1]);

        // From date to date
        tvFromDate = findViewById(R.id.tvFromDate);
        // Stored dates are yyyyMMdd; mChangeDateFormat shows them as dd-MM-yyyy, or as a blank
        // when the value is empty or cannot be parsed.
        tvFromDate.setText(mChangeDateFormat(EmployeerUserActivity.FromDate));

        tvToDate = findViewById(R.id.tvToDate);
        tvToDate.setText(mChangeDateFormat(EmployeerUserActivity.ToDate));


        // spinner initialization for user selection
        spKeywords = findViewById(R.id.spKeywords);
        spEmployer = findViewById(R.id.spEmployer);
        spEmployerStage = findViewById(R.id.spEmployerStage);
        spEmployerSubStage = findViewById(R.id.spEmployerSubStage);
        spIndustry = findViewById(R.id.spIndustry);
        spMeetingSchedule = findViewById(R.id.spMeetingSchedule);
        spMeetingAttended = findViewById(R.id.spMeetingAttended);
        spTeamMember = findViewById(R.id.spTeamMember);

        // Connectivity is checked once, here. Lookup failures after this point are not shown.
        if (Utility.isNetworkAvailable(this)) {
            // These three lists depend on no selection, so they are fetched once. The sub-stage
            // list is fetched from the stage spinner's listener instead.
            mRequestForGetEmployerCBO();
            mRequestForGetIndustryCBO();
            mRequestForGetTeamMemberCBO();
        } else {
            Toast.makeText(_activity, "Please check internet connection.", Toast.LENGTH_SHORT).show();
        }

        // spinner data from string array resources
        mGetStaticListFromStringFile();

        //spinner selection process
        mSpinnerSelectionProcess();

        //Button event listners
        mClickedEvents();
    }

    /**
     * The date labels open the picker, and two controls leave without a result. Reset and Apply
     * each finish with RESULT_OK and the same set of extra keys.
     */
    private void mClickedEvents() {
        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument tells the picker which shared date to update: 1 for
                // FromDate, any other value for ToDate.
                popupForDate(tvFromDate, 1);
            }
        });

        tvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupForDate(tvToDate, 2);
            }
        });

        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through onBackPressed so the exit animation plays. No result is set, so
                // the caller receives RESULT_CANCELED, but any spinner and date changes already
                // written to EmployeerUserActivity stay there.
                onBackPressed();
            }
        });

        findViewById(R.id.ttfLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title area acts as a second back control with the same behaviour.
                onBackPressed();
            }
        });

        findViewById(R.id.llReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "-1" for every ID filter and empty strings for the keywords and dates;
                // "-1" is the ID the fetched lookups pair with "ALL". The static fields are not
                // reset here; only these extras carry the defaults.
                Intent intent = new Intent();
                intent.putExtra("EmployerKeywords", "");
                intent.putExtra("EmployerKeywordsType", "");
                intent.putExtra("EmployerTypeID", "-1");
                intent.putExtra("IndustryID", "-1");
                intent.putExtra("EmployerStageID", "-1");
                intent.putExtra("EmployerSubStageID", "-1");
                intent.putExtra("InterviewScheduled", "-1");
                intent.putExtra("InterviewAttended", "-1");
                intent.putExtra("RecruiterID", "-1");
                intent.putExtra("EmployerID", "-1");
                intent.putExtra("FromDate", "");
                intent.putExtra("ToDate", "");

                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.llApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // IDs and dates are copied from the shared fields, which the spinners and date
                // picker have already updated, so the keyword box is the only view read here.
                intent.putExtra("EmployerTypeID", EmployeerUserActivity.EmployerTypeID);
                intent.putExtra("IndustryID", EmployeerUserActivity.IndustryID);
                intent.putExtra("EmployerStageID", EmployeerUserActivity.EmployerStageID);
                intent.putExtra("EmployerSubStageID", EmployeerUserActivity.EmployerSubStageID);
                intent.putExtra("InterviewScheduled", EmployeerUserActivity.InterviewScheduled);
                intent.putExtra("InterviewAttended", EmployeerUserActivity.InterviewAttended);
                intent.putExtra("RecruiterID", EmployeerUserActivity.RecruiterID);
                intent.putExtra("EmployerID", EmployeerUserActivity.EmployerID);
                intent.putExtra("FromDate", EmployeerUserActivity.FromDate);
                intent.putExtra("ToDate", EmployeerUserActivity.ToDate);
                // This extra keeps the type exactly as selected; only the prefix inside
                // EmployerKeywords uses the mapped form below.
                intent.putExtra("EmployerKeywordsType", EmployeerUserActivity.EmployerKeywordsType);

                String strKeyType = EmployeerUserActivity.EmployerKeywordsType;

                // The "Name" keyword type is sent under the prefix "CBOExpression", so "Name" with
                // text "abc" gives "CBOExpression|abc".
                if (strKeyType.equalsIgnoreCase("Name")) {
                    strKeyType = "CBOExpression";
                }

                // Blank or whitespace-only text clears the keyword filter, whatever type is
                // selected.
                if (edKeywords.getText().toString().trim().equalsIgnoreCase("")) {
                    intent.putExtra("EmployerKeywords", "");
                } else {
                    String str;
                    // The "- ALL -" type sends the bare text. Any other type becomes a prefix with
                    // its spaces removed, so a type "Brand Name" with text " abc " gives
                    // "BrandName|abc".
                    if (strKeyType.equalsIgnoreCase("- ALL -")) {
                        str = edKeywords.getText().toString().trim();
                    } else {
                        str = strKeyType.replace(" ", "") + "|" + edKeywords.getText().toString().trim();
                    }
                    intent.putExtra("EmployerKeywords", str);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Sets each resource-backed spinner to the position of its stored value, then writes the value
     * at the chosen position back on every selection.
     */
    private void mSpinnerSelectionProcess() {

        // default selection for EmployerStage
        spEmployerStage.setSelection(arrEmployerStageID.indexOf(EmployeerUserActivity.EmployerStageID));

        spEmployerStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a stage stores it and then refetches sub-stages for it, in that order,
                // because the request reads the stored stage. The listener also fires for the
                // spinner's initial selection once it is laid out, and that first call loads the
                // sub-stage list on opening.
                EmployeerUserActivity.EmployerStageID = arrEmployerStageID.get(position);
                mRequestForGetEmployerSubStageCBO();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // default selection for employer keywords
        spKeywords.setSelection(arrKeywords.indexOf(EmployeerUserActivity.EmployerKeywordsType));
        // Keyword types are matched by their display text, and that same text is what Apply
        // compares against "Name" and "- ALL -".
        spKeywords.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                EmployeerUserActivity.EmployerKeywordsType = arrKeywords.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // default selection on MeetingSchedule
        spMeetingSchedule.setSelection(arrMeetingScheduleID.indexOf(EmployeerUserActivity.InterviewScheduled));
        spMeetingSchedule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                EmployeerUserActivity.InterviewScheduled = arrMeetingScheduleID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // defaut selection on MeetingAttended
        spMeetingAttended.setSelection(arrMeetingAttendedID.indexOf(EmployeerUserActivity.InterviewAttended));
        spMeetingAttended.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                EmployeerUserActivity.InterviewAttended = arrMeetingAttendedID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Turns a stored yyyyMMdd value into the dd-MM-yyyy form shown on screen by rearranging year,
     * month and day. An empty input, or any value that fails to parse, yields an empty string.
     */
    private String mChangeDateFormat(String strDate) {
        SimpleDateFormat originalFormat;
        SimpleDateFormat targetFormat;
        Date date;

        if (strDate.equalsIgnoreCase("")) {
            strDate = "";
        } else {
            // SimpleDateFormat is lenient by default, so an out-of-range part such as month 13
            // rolls over into the next year instead of failing.
            originalFormat = new SimpleDateFormat("yyyyMMdd");
            targetFormat = new SimpleDateFormat("dd-MM-yyyy");

            try {
                date = originalFormat.parse(strDate);
                strDate = targetFormat.format(date);
            } catch (Exception e) {
                strDate = "";
            }
        }
        return strDate;
    }

    // Service request for EmployerCBO
    private void mRequestForGetEmployerCBO() {
        // Each lookup sends a RequestArgument naming a server procedure through the shared
        // ApiCaller; this one sends no arguments.
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetEmployerCBO");

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // A null body, as Retrofit gives for an unsuccessful HTTP status, ends the
                // callback with the lists left empty.
                if (response.body() == null) {
                    return;
                }
                try {
                    // getData holds a JSON string whose first element is the array of rows; an
                    // empty outer array leaves the lists untouched.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // The "ALL" entry at position 0 maps to "-1", the same value Reset sends.
                        // The lists are appended to, not cleared, so each request adds its rows
                        // after whatever is already there; this lookup runs once per screen.
                        arrEmployerID.add("-1");
                        arrEmployerName.add("ALL");
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                arrEmployerID.add(_object.getString("ID"));
                                arrEmployerName.add(_object.getString("BrandName"));
                            }
                            // The adapter is attached only when at least one row arrived; with
                            // zero rows the "ALL" entry is added but the spinner gets no adapter.
                            setAdapterEmployer();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed data is only logged, and the spinner stays unfilled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // Network failures are logged only; nothing is shown to the user.
                t.printStackTrace();
            }
        });
    }

    /**
     * Runs inside the Retrofit callback, which Retrofit delivers on the main thread on Android, so
     * it can touch the spinner directly. It restores the stored EmployerID's position and then
     * stores the ID at any new position.
     */
    private void setAdapterEmployer() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity, R.layout.spinner_item, arrEmployerName);
            spEmployer.setAdapter(adapter);

            spEmployer.setSelection(arrEmployerID.indexOf(EmployeerUserActivity.EmployerID));
            spEmployer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    EmployeerUserActivity.EmployerID = arrEmployerID.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Service request for IndustryCBO
    private void mRequestForGetIndustryCBO() {
        RequestArgument requestList = new RequestArgument();
        // Industry rows carry "ID" and "Name", while employer rows use "BrandName" for the label.
        requestList.setProc("Employer_Industry");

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
                        arrIndustryID.add("-1");
                        arrIndustryName.add("ALL");
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                arrIndustryID.add(_object.getString("ID"));
                                arrIndustryName.add(_object.getString("Name"));
                            }
                            setAdapterIndustry();
                        }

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

    private void setAdapterIndustry() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity, R.layout.spinner_item, arrIndustryName);
            spIndustry.setAdapter(adapter);

            // Position is restored from the shared IndustryID; indexOf gives -1 when that ID is
            // not among the fetched rows.
            spIndustry.setSelection(arrIndustryID.indexOf(EmployeerUserActivity.IndustryID));
            spIndustry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    EmployeerUserActivity.IndustryID = arrIndustryID.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Service request for EmployerSubStageCBO
    private void mRequestForGetEmployerSubStageCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("EmployerSubstage_CBO");

        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject argument;

        argument = new KeyValueObject();
        argument.setKey("EmployerStageID");
        // The stage is read when the request is built, so each request matches the stage chosen
        // just before it.
        argument.setValue(EmployeerUserActivity.EmployerStageID);
        args.add(argument);

        argument = new KeyValueObject();
        argument.setKey("Type");
        argument.setValue("EmployerFilter");
        args.add(argument);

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

                        // Cleared because this request repeats on each stage change. Clearing
                        // happens only when the outer array has content, so an empty outer array
                        // leaves the previous sub-stages in place.
                        arrEmployerSubStageID.clear();
                        arrEmployerSubStageName.clear();

                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                // The server supplies its own "-1" row, which is shown as " - ALL
                                // - " instead of its Name; unlike the other lookups, no entry is
                                // prepended here.
                                if (_object.getString("ID").equalsIgnoreCase("-1")) {
                                    arrEmployerSubStageID.add(_object.getString("ID"));
                                    arrEmployerSubStageName.add(" - ALL - ");
                                } else {
                                    arrEmployerSubStageID.add(_object.getString("ID"));
                                    arrEmployerSubStageName.add(_object.getString("Name"));
                                }
                            }

                            setAdapterEmployerSubStage();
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

    private void setAdapterEmployerSubStage() {
        try {
            // A new adapter is built on each reply, so the spinner shows the refilled lists.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity, R.layout.spinner_item, arrEmployerSubStageName);
            spEmployerSubStage.setAdapter(adapter);

            // A sub-stage stored under an earlier stage may be absent from the new list, in which
            // case indexOf gives -1.
            spEmployerSubStage.setSelection(arrEmployerSubStageID.indexOf(EmployeerUserActivity.EmployerSubStageID));
            spEmployerSubStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    EmployeerUserActivity.EmployerSubStageID = arrEmployerSubStageID.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Service request for TeamMemberCBO
    private void mRequestForGetTeamMemberCBO() {
        // Sends ParentUserID "-1" as the only argument; the reply's UserID values become the
        // RecruiterID choices.
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetTeamMembers");

        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject argument;

        argument = new KeyValueObject();
        argument.setKey("ParentUserID");
        argument.setValue("-1");
        args.add(argument);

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

                        arrTeamMemberID.add("-1");
                        arrTeamMemberName.add("ALL");

                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                // Team member rows are keyed by "UserID", not "ID".
                                arrTeamMemberID.add(_object.getString("UserID"));
                                arrTeamMemberName.add(_object.getString("Name"));
                            }
                            setAdapterTeamMember();
                        }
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

    private void setAdapterTeamMember() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity, R.layout.spinner_item, arrTeamMemberName);
            spTeamMember.setAdapter(adapter);

            // The team member choice is restored from, and saved to, RecruiterID.
            spTeamMember.setSelection(arrTeamMemberID.indexOf(EmployeerUserActivity.RecruiterID));
            spTeamMember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    EmployeerUserActivity.RecruiterID = arrTeamMemberID.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Open Date Picker Popup
    public void popupForDate(final TextView txt, final int whichDate) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // current year
        mMonth = c.get(Calendar.MONTH); // current month
        mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, so 0 becomes 1. Months and days below
                        // 10 get a leading zero, so monthOfYear 2 and dayOfMonth 7 give "03" and
                        // "07".
                        int AddMonth = (monthOfYear + 1);
                        String mon = ((AddMonth < 10) ? "0" : "") + AddMonth;
                        String day = (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
                        txt.setText(day + "-"
                                + mon + "-"
                                + year);
                        if (whichDate == 1) {
                            // Stored as yyyyMMdd, the form mChangeDateFormat reads back. Because
                            // mon is a String, year + mon + day joins the parts as text instead of
                            // adding them.
                            EmployeerUserActivity.FromDate = year + mon + day;
                        } else {
                            EmployeerUserActivity.ToDate = year + mon + day;
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Utility.doAnim(this, "left");
    }

}
