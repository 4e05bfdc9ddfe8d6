/*
 * Builds a report's filter form at run time from definitions fetched by report ID, then hands the
 * filled values to the result screen. The signature request fills arrMainData. Rows are then
 * created in server order, and each one records its name, type and view in arrAllFilledData. A
 * dropdown waits for its own options request before the next row is made, which keeps each
 * dropdown's tag aligned with its option lists. Date rows share strFromDate and strToDate in
 * yyyyMMdd form. On submit, every recorded view is read by its type code into name/value pairs and
 * sent, with the ResultAPI extra, to ReportResultViewListActivity.
 */
package com.galrirex.main.hyrefoxfiles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.ReportFilter;
import com.galrirex.main.model.ReportFilterIDAndValue;
import com.galrirex.main.model.ReportIDAndValue;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the extras RID, MainReportName, SubReportName and ResultAPI, each through getExtras(), so
 * it must be started with an extras bundle.
 */
public class ReportFilterActivity extends AppCompatActivity {


    /**
     * Context used for toasts, dialogs, adapters, network checks and Retrofit setup.
     */
    Activity _acActivity = ReportFilterActivity.this;

    LayoutInflater inflater;


    private LinearLayout.LayoutParams params;

    private TextView tvMainReportName, tvSubReportName;

    private LinearLayout llRoot;
    /**
     * Filter definitions in server order; null until the signature response is parsed, and rows
     * are built by indexing it by position.
     */
    private ArrayList<ReportFilter> arrMainData;

    /**
     * Parallel lists: entry k holds the option IDs and display names of the dropdown tagged k,
     * each with the placeholder at position 0.
     */
    private List<List<String>> arrOptionID = new ArrayList<>();
    private List<List<String>> arrOptionName = new ArrayList<>();

    private static final String TAG = "ReportFilterActivity";
    /**
     * Counts dropdowns whose adapter has been set; it is both the tag of the next dropdown and the
     * index setAdapterOptions reads.
     */
    private int spCountForTag=0;
    /**
     * Counts date rows built so far; the first gets tag 0 (the from date), later ones 1, 2 and so
     * on.
     */
    private int dateRangeCountForTag = 0;

    /**
     * Dates in yyyyMMdd form, as sent; set when date rows are built and replaced whenever the
     * picker confirms a date.
     */
    private String strFromDate = "", strToDate = "";

    /**
     * One record per built row, in row order, holding the row's view so its current value can be
     * read at submit.
     */
    private ArrayList<ReportFilterIDAndValue> arrAllFilledData = new ArrayList<>();
    /**
     * Name/value pairs rebuilt on every submit and passed to the result screen.
     */
    private ArrayList<ReportIDAndValue> arrSendFilledData = new ArrayList<>();

    /**
     * Scratch reference reassigned by every row builder; each record added to arrAllFilledData is
     * a new object.
     */
    ReportFilterIDAndValue _filledWithDefaultvalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_filter);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initView();
        setClickListener();
    }


    private void initView() {

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        llRoot = findViewById(R.id.llRoot);

        tvMainReportName = findViewById(R.id.tvMainReportName);
        tvMainReportName.setText(getIntent().getExtras().getString("MainReportName"));

        tvSubReportName = findViewById(R.id.tvSubReportName);
        tvSubReportName.setText(getIntent().getExtras().getString("SubReportName"));

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The form starts empty; rows appear only after the signature response is parsed.
        mRequestForGetReportSignature();

        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGetDataFromForm();
            }
        });
    }

    /**
     * Reads each row's live value by its type code, so user edits replace the defaults; rows of
     * any other type send nothing.
     */
    private void mGetDataFromForm(){

        // Start from an empty list so repeated submits don't duplicate params
        arrSendFilledData.clear();

        for (int i = 0; i < arrAllFilledData.size(); i++){

            // Spinner
            if (arrAllFilledData.get(i).getParamType().equalsIgnoreCase("-100")){

                Spinner sp = (Spinner) arrAllFilledData.get(i).getView();
                int indexSelectedValue = sp.getSelectedItemPosition();

                // The tag picks this dropdown's ID list, and the selected position indexes it
                // directly because both lists start with the placeholder: with IDs ["-1","7","9"],
                // position 2 sends "9", and leaving the placeholder sends "-1".
                arrAllFilledData.get(i).setParamValue(arrOptionID.get(Integer.parseInt(sp.getTag().toString())).get(indexSelectedValue));

                // Set data into arrSendFilledData
                ReportIDAndValue _value = new ReportIDAndValue();
                _value.setParamName(arrAllFilledData.get(i).getParamName());
                _value.setParamValue(arrOptionID.get(Integer.parseInt(sp.getTag().toString())).get(indexSelectedValue));
                arrSendFilledData.add(_value);
            }
            // EditText
            else if (arrAllFilledData.get(i).getParamType().equalsIgnoreCase("-101")){

                EditText edValue = (EditText) arrAllFilledData.get(i).getView();
                // An empty field sends an empty string, since the default was only shown as a
                // hint.
                arrAllFilledData.get(i).setParamValue(edValue.getText().toString().trim());

                // Set data into arrSendFilledData
                ReportIDAndValue _value = new ReportIDAndValue();
                _value.setParamName(arrAllFilledData.get(i).getParamName());
                _value.setParamValue(edValue.getText().toString().trim());
                arrSendFilledData.add(_value);
            }
            // Checkbox
            else if (arrAllFilledData.get(i).getParamType().equalsIgnoreCase("-104")){

                CheckBox cb = (CheckBox) arrAllFilledData.get(i).getView();

                String strValue;
                if (cb.isChecked()){
                    strValue = "1";
                }else {
                    strValue = "0";
                }
                arrAllFilledData.get(i).setParamValue(strValue);

                // Set data into arrSendFilledData
                ReportIDAndValue _value = new ReportIDAndValue();
                _value.setParamName(arrAllFilledData.get(i).getParamName());
                _value.setParamValue(strValue);
                arrSendFilledData.add(_value);
            }

            // Date Range
            else if (arrAllFilledData.get(i).getParamType().equalsIgnoreCase("-102")){

                TextView tvValue = (TextView) arrAllFilledData.get(i).getView();

                String strDateValue = strFromDate;

                // The tag says which shared date this row shows: "0" is the from date, and any
                // other tag is the to date.
                if (tvValue.getTag().toString().equalsIgnoreCase("0")){
                    strDateValue = strFromDate;
                }else{
                    strDateValue = strToDate;
                }


                arrAllFilledData.get(i).setParamValue(strDateValue);

                // Set data into arrSendFilledData
                ReportIDAndValue _value = new ReportIDAndValue();
                _value.setParamName(arrAllFilledData.get(i).getParamName());
                _value.setParamValue(strDateValue);
                arrSendFilledData.add(_value);
            }
        }

        // The ResultAPI
        System.out.println("Data:"+getIntent().getExtras().getString("ResultAPI"));

        Intent intent = new Intent(_acActivity, ReportResultViewListActivity.class);
        // The result screen gets the procedure to call plus the collected pairs in row order.
        intent.putExtra("API", getIntent().getExtras().getString("ResultAPI"));
        intent.putExtra("APIParamData", arrSendFilledData);
        startActivity(intent);

        Utility.doAnim(_acActivity, "right");

    }

    @SuppressLint("ResourceAsColor")
    private void mCreateDynamicView() {

        // An empty definition list builds no rows.
        if (arrMainData.size() > 0){
            mCallCreateDynamicView(0);
        }
    }

    /**
     * Builds one filter row and moves on to the next. A dropdown row does not recurse here; the
     * next row is built only after its options arrive or are found missing (see the CBO callback
     * and mSetNoOptions), so dropdowns are created strictly one at a time and rows are added in
     * server order.
     */
    private void mCallCreateDynamicView(int pos) {

        ReportFilter filter = arrMainData.get(pos);

        // Note:
        // ParamTypeID
        // -100 Dropdown
        // -101 Textbox
        // -102 Date range
        // -104 Checkbox

        // Load Data based on Param Type
        if (filter.getReportParamTypeID().equalsIgnoreCase("-100")) {// For load Spinner
            // The row is returned before its options arrive; adding it now keeps it ahead of the
            // rows built later by the callback.
            View view = mGetSpinner(filter, filter.getReportParamTypeID(), pos);
            llRoot.addView(view);
        } else if (filter.getReportParamTypeID().equalsIgnoreCase("-101")) {// For load EditText

            llRoot.addView(mGetEditTextText(filter, filter.getReportParamTypeID()));

            // Non-dropdown rows recurse at once, so a run of them is built within a single call.
            if ((arrMainData.size() > (pos+1))){
                mCallCreateDynamicView(pos + 1);
            }
        } else if (filter.getReportParamTypeID().equalsIgnoreCase("-104")) {
            llRoot.addView(mGetCheckBox(filter, filter.getReportParamTypeID()));

            if ((arrMainData.size() > (pos+1))){
                mCallCreateDynamicView(pos + 1);
            }
        } else if (filter.getReportParamTypeID().equalsIgnoreCase("-102")) {
            llRoot.addView(mGetDateRange(filter, filter.getReportParamTypeID()));

            if ((arrMainData.size() > (pos+1))){
                mCallCreateDynamicView(pos + 1);
            }
        } else if (arrMainData.size() > (pos+1)) {// -103 and unknown types get no row
            mCallCreateDynamicView(pos + 1);
        }
    }


    private synchronized View mGetSpinner(ReportFilter filter, String reportParamTypeID, final int pos) {

        View myView = inflater.inflate(R.layout.row_spinner, null);

        Spinner spSpinner = myView.findViewById(R.id.spSpinner);
        // The tag is the index of this dropdown's lists in arrOptionID and arrOptionName. It
        // matches because the counter only advances once this dropdown's adapter is set, before
        // the next dropdown is created.
        spSpinner.setTag(spCountForTag);

        TextView tvLabel = myView.findViewById(R.id.tvLabel);
        tvLabel.setText(filter.getTitle());

        // Add th data with filled with the default value
        _filledWithDefaultvalue = new ReportFilterIDAndValue();
        _filledWithDefaultvalue.setParamName(filter.getParamName());
        _filledWithDefaultvalue.setParamValue(filter.getDefaultValue());
        _filledWithDefaultvalue.setView(spSpinner);
        _filledWithDefaultvalue.setParamType(reportParamTypeID);
        // SpCount holds this dropdown's tag as a string.
        _filledWithDefaultvalue.setSpCount(spCountForTag+"");

        arrAllFilledData.add(_filledWithDefaultvalue);

        // An empty CBODataAPI means there are no options to request.
        if (!filter.getCBODataAPI().equalsIgnoreCase("")) {
            if (Utility.isNetworkAvailable(_acActivity)) { // Check internet connection

                mRequestForGetOptionsCBO(spSpinner, filter.getCBODataAPI(), pos);
                // The options callback builds the next row, so no recursion happens here.
                return myView;
            } else {
                Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
            }
        }
        // With no request the dropdown gets no options; the rows after it follow once it is added.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                mSetNoOptions(spSpinner, pos);
            }
        });

        return myView;
    }


    private View mGetEditTextText(ReportFilter filter, String reportParamTypeID) {

        View myView = inflater.inflate(R.layout.row_edittext_text, null);

        TextView txtLabel = myView.findViewById(R.id.tvLabel);
        txtLabel.setText(filter.getTitle());

        EditText edValue = myView.findViewById(R.id.edValue);
        // The default is shown as a hint, not as text, so it is not sent unless typed.
        edValue.setHint(filter.getDefaultValue());

        // Add th data with filled with the default value
        _filledWithDefaultvalue = new ReportFilterIDAndValue();
        _filledWithDefaultvalue.setParamName(filter.getParamName());
        _filledWithDefaultvalue.setParamValue(filter.getDefaultValue());
        _filledWithDefaultvalue.setView(edValue);
        _filledWithDefaultvalue.setParamType(reportParamTypeID);
        // Non-dropdown rows store "0" here and are never looked up by it.
        _filledWithDefaultvalue.setSpCount("0");

        arrAllFilledData.add(_filledWithDefaultvalue);

        return myView;
    }

    private View mGetCheckBox(ReportFilter filter, String reportParamTypeID) {

        View myView = inflater.inflate(R.layout.row_checkbox, null);

        CheckBox cb = myView.findViewById(R.id.cb);
        cb.setText(filter.getTitle());

        // Ticked only when the default is "1"; any other value leaves it clear.
        if (filter.getDefaultValue().equalsIgnoreCase("1")){
            cb.setChecked(true);
        }else{
            cb.setChecked(false);
        }

        _filledWithDefaultvalue = new ReportFilterIDAndValue();
        _filledWithDefaultvalue.setParamName(filter.getParamName());
        _filledWithDefaultvalue.setParamValue(filter.getDefaultValue());
        _filledWithDefaultvalue.setView(cb);
        _filledWithDefaultvalue.setParamType(reportParamTypeID);
        _filledWithDefaultvalue.setSpCount("0");

        arrAllFilledData.add(_filledWithDefaultvalue);

        return myView;
    }

    private View mGetDateRange(final ReportFilter filter, String reportParamTypeID) {

        View myView = inflater.inflate(R.layout.row_date_range, null);

        TextView tvName = myView.findViewById(R.id.tvName);
        tvName.setText(filter.getTitle());

        final TextView tvDate = myView.findViewById(R.id.tvDate);
        // Post-increment: the first date row is tagged 0 and the next 1.
        tvDate.setTag(dateRangeCountForTag++);

        Calendar cal = Calendar.getInstance();

        // DefaultValue counts days back from today: "0" keeps today and "7" moves seven days back;
        // a non-numeric value throws NumberFormatException.
        if (filter.getDefaultValue().equalsIgnoreCase("0")) {
            cal.add(Calendar.DAY_OF_MONTH, 0);
        }else{
            cal.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(filter.getDefaultValue()));
        }

        // Calendar months are 0-based, so one is added for display and for the sent value.
        int month = cal.get(Calendar.MONTH);
        month += 1;

        // Shown as dd-MM-yyyy with zero padding: day 5 of month 3 shows "05-03-" followed by the
        // year.
        tvDate.setText((cal.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") + (cal.get(Calendar.DAY_OF_MONTH)) + "-" + (month < 10 ? "0" : "") + (month) + "-" + (cal.get(Calendar.YEAR)) + "");

        // The same date as yyyyMMdd, e.g. the year followed by "0305", the form that is sent and
        // later parsed back by the click listener.
        String str = (cal.get(Calendar.YEAR)) + "" + (month < 10 ? "0" : "") + (month) + "" + (cal.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") + (cal.get(Calendar.DAY_OF_MONTH)) + "";

        // The counter was already incremented, so 1 means this is the first date row; every later
        // row writes strToDate.
        if (dateRangeCountForTag == 1){
            strFromDate = str;
        }else{
            strToDate = str;
        }

        // Add to the list

        _filledWithDefaultvalue = new ReportFilterIDAndValue();
        _filledWithDefaultvalue.setParamName(filter.getParamName());
        // Initial value only; at submit the value is taken from the shared date string instead.
        _filledWithDefaultvalue.setParamValue(str);
        _filledWithDefaultvalue.setView(tvDate);
        _filledWithDefaultvalue.setParamType(reportParamTypeID);
        _filledWithDefaultvalue.setSpCount("0");

        arrAllFilledData.add(_filledWithDefaultvalue);

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens the picker at the date currently held for this row.
                if (view.getTag().toString().equalsIgnoreCase("0")) {
                    if (strFromDate.equalsIgnoreCase("")) {


                        // Reached only when the shared string is empty; the date is recomputed
                        // from the default offset.
                        Calendar cal = Calendar.getInstance();

                        if (filter.getDefaultValue().equalsIgnoreCase("0")) {
                            cal.add(Calendar.DAY_OF_MONTH, 0);
                        }else{
                            cal.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(filter.getDefaultValue()));
                        }

                        // The cast unboxes the Integer tag set when the row was built.
                        popupForDate(tvDate, (int) view.getTag(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    } else {

                        System.out.println(strFromDate);
                        System.out.println(""+Integer.parseInt(strFromDate.substring(0,4)));
                        System.out.println(""+Integer.parseInt(strFromDate.substring(4,6)));
                        System.out.println(""+Integer.parseInt(strFromDate.substring(6,8)));

                        // Splits yyyyMMdd back into parts, subtracting one from the month because
                        // DatePickerDialog months are 0-based: "03" becomes 2.
                        popupForDate(tvDate, (int) view.getTag(), Integer.parseInt(strFromDate.substring(0, 4)), Integer.parseInt(strFromDate.substring(4, 6)) - 1, Integer.parseInt(strFromDate.substring(6, 8)));
                    }
                } else {
                    if (strToDate.equalsIgnoreCase("")) {

                        Calendar cal = Calendar.getInstance();

                        if (filter.getDefaultValue().equalsIgnoreCase("0")) {
                            cal.add(Calendar.DAY_OF_MONTH, 0);
                        }else{
                            cal.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(filter.getDefaultValue()));
                        }
                        popupForDate(tvDate,(int) view.getTag(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    } else {
                        popupForDate(tvDate, (int) view.getTag(), Integer.parseInt(strToDate.substring(0, 4)), Integer.parseInt(strToDate.substring(4, 6)) - 1, Integer.parseInt(strToDate.substring(6, 8)));
                    }
                }
            }
        });

        return myView;
    }

    /**
     * whichDate is the row's tag: 0 updates strFromDate, any other value strToDate; the starting
     * month is 0-based.
     */
    public void popupForDate(final TextView txt, final int whichDate, int strYear, int strMonth, int strDay) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(ReportFilterActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                    // The listener delivers a 0-based month.
                    int i1 = monthOfYear + 1;

                    String strMonth = "" + (i1 < 10 ? "0" : "") + i1;
                    String strDay = "" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;

                    // Shown as dd-MM-yyyy but stored as yyyyMMdd in the shared string; the record
                    // in arrAllFilledData is left as is, since submit reads the strings.
                    txt.setText(strDay + "-" + strMonth + "-" + year);

                    if (whichDate == 0){
                        strFromDate = year + strMonth + strDay;
                    }else{
                        strToDate = year + strMonth + strDay;
                    }

                }


        }, strYear, strMonth, strDay);

        try {
            // Prevents picking a date after the current moment; if this throws, the trace is
            // printed and the dialog is still shown.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        datePickerDialog.show();
    }




    private void setClickListener() {
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No enter animation; push_down_out plays as this screen leaves.
        overridePendingTransition(0, R.anim.push_down_out);
    }

    /**
     * Requests the filter definitions for report RID through the GetReportSignature procedure.
     */
    private void mRequestForGetReportSignature() {

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetReportSignature");

        // Use When Passing Data IN Argument
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("ReportID");
        kvObject3.setValue(getIntent().getExtras().getString("RID"));
        args.add(kvObject3);

        requestList.setArgs(args);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);

        Call<Res> call = service.getProcResult(requestList);

        // Retrofit on Android delivers callbacks on the main thread, so rows can be added to views
        // here directly.
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {

                try {

                    // Data is a JSON string holding an array of result sets; only the first set is
                    // read, with one filter per row.
                    JSONArray jsonArray = new JSONArray(response.body().getData());

                    if (jsonArray.length() > 0) {


                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);

                        // Check if Data Loged
                        if (jsonInnerArray.length() > 0) {

                            // Get main data
                            arrMainData = new ArrayList<>();

                            for (int j = 0; j < jsonInnerArray.length(); j++) {

                                JSONObject _object = jsonInnerArray.getJSONObject(j);

                                ReportFilter _filter = new ReportFilter();
                                // getString throws JSONException when a key is missing, which
                                // reaches the catch below, and then no rows are built.
                                _filter.setParamName(_object.getString("ParamName"));
                                _filter.setReportParamTypeID(_object.getString("ReportParamTypeID"));
                                _filter.setTitle(_object.getString("Title"));
                                _filter.setCBODataAPI(_object.getString("CBODataAPI"));
                                _filter.setDefaultValue(_object.getString("DefaultValue"));

                                arrMainData.add(_filter);
                            }

                            // Rows are built only after every definition has been parsed.
                            mCreateDynamicView();

                        } else {
                            Toast.makeText(ReportFilterActivity.this, "No result found", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    // A null body or malformed data ends here with a printed trace, and the form
                    // stays empty.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // On network failure the trace is printed and no rows appear.
                t.printStackTrace();
            }
        });

    }




    /**
     * The CBODataAPI value is used as the procedure name with no arguments; each returned row
     * needs ID and Name keys.
     */
    private void mRequestForGetOptionsCBO(final Spinner sp, String CBOName, final int pos) {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc(CBOName);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);

        Call<Res> call = service.getProcResult(requestList);

        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // A missing body is handled like a dropdown with no options, so the rows after it
                // are still built.
                if (response.body() == null) {
                    mSetNoOptions(sp, pos);
                    return;
                }

                try {
                    JSONArray jsonArray = new JSONArray(response.body().getData());

                    if (jsonArray.length() > 0) {


                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);

                        // Hold the data value
                        List<String> listInnerID = new ArrayList<>();
                        List<String> listInnerName = new ArrayList<>();

                        //Adding Please select option
                        listInnerID.add("-1");
                        listInnerName.add("- Please select -");


                        // Data check
                        if (jsonInnerArray.length() > 0) {

                            for (int i = 0; i < jsonInnerArray.length(); i++) {

                                JSONObject _object = jsonInnerArray.getJSONObject(i);

                                // Getting the id
                                listInnerID.add(_object.getString("ID"));

                                // Getting the name
                                listInnerName.add(_object.getString("Name"));
                            }
                        }
                        // Lists are appended in dropdown creation order; their position is the
                        // dropdown's tag. With no rows they hold the placeholder alone.
                        arrOptionID.add(listInnerID);
                        arrOptionName.add(listInnerName);

                        System.out.println("SizeID"+arrOptionID.size());
                        System.out.println("SizeName"+arrOptionName.size());

                        // The lists must be appended first, because setAdapterOptions reads the
                        // entry at spCountForTag.
                        setAdapterOptions(sp);

                        // The next row is built only now, so the next dropdown receives the next
                        // tag.
                        if (arrMainData.size() > (pos+1)){
                            mCallCreateDynamicView(pos + 1);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                t.printStackTrace();
                // A network failure is handled like a dropdown with no options.
                mSetNoOptions(sp, pos);
            }
        });

    }

    /**
     * A dropdown whose options can't be had keeps the placeholder alone, sent as "-1", and the
     * rows after it are built all the same.
     */
    private void mSetNoOptions(Spinner sp, int pos) {
        // The pair is appended at this dropdown's tag index before setAdapterOptions reads it.
        arrOptionID.add(new ArrayList<>(Collections.singletonList("-1")));
        arrOptionName.add(new ArrayList<>(Collections.singletonList("- Please select -")));
        setAdapterOptions(sp);
        if (arrMainData.size() > (pos+1)){
            mCallCreateDynamicView(pos + 1);
        }
    }


    /**
     * Method used to set the adapter
     *
     * @param sp spinner that receives the loaded names
     */
    private void setAdapterOptions(final Spinner sp) {

        // Set the Adapter
        try {

            // spCountForTag equals this dropdown's tag here, because each dropdown appends one
            // pair and gets its adapter before the next is created; for the second dropdown the
            // counter is 1 and the lists at index 1 are its own.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_acActivity, R.layout.spinner_item, arrOptionName.get(spCountForTag));
            sp.setAdapter(adapter);
// Incremented after the adapter is set so the next dropdown gets the next index; if the lookup
// above throws, the catch skips the increment.
spCountForTag++;
            // Selection changes do nothing here; the chosen position is read at submit.
            sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
