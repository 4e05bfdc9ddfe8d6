/*
 * Fetches the "GetReports" procedure result over Retrofit, groups the returned rows by report
 * type, and shows them in an expandable list whose child taps open ReportFilterActivity. onCreate
 * sets the layout, makes the window full screen, starts the asynchronous request and wires the
 * back button. When the response arrives, onResponse builds arrMainData and passes it to
 * setExpandableListView, which derives the adapter data from it. The child click handler reads
 * positions straight from arrMainData, so it relies on the adapter listing groups and children in
 * that list's order.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.ReportExpandableAdapter;
import com.galrirex.main.model.Report;
import com.galrirex.main.model.ReportExpandableData;
import com.galrirex.main.model.ReportGrouped;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportActivity extends AppCompatActivity {

    /**
     * Kept so the anonymous callbacks below can pass this activity where an Activity is needed.
     */
    Activity _acActivity = this;
    private static final String TAG = "ReportActivity";
    /**
     * Groups in first-seen type order; replaced with a new list on each successful, non-empty
     * response.
     */
    ArrayList<ReportGrouped> arrMainData;
    LinkedHashMap<String, List<Report>> expandableListDetail;
    List<String> expandableListTitle;
    ReportExpandableAdapter expandableListAdapter;
    ExpandableListView expandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        setClickListener();
    }

    private void initView() {
        // The request is asynchronous, so the expandable list stays empty until the response is
        // parsed.
        mRequestForGetReport();
    }

    private void setClickListener() {
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    private void mRequestForGetReport() {

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetReports");

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // A missing body returns silently and leaves the screen as it was.
                if (response.body() == null) {
                    return;
                }
                try {
                    // The data field is a JSON string whose first element is an array of row
                    // objects, and only that inner array is read. A row missing any of the four
                    // keys throws JSONException, which stops parsing, so no list is shown.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        if (jsonInnerArray.length() > 0) {
                            arrMainData = new ArrayList<>();
                            for (int j = 0; j < jsonInnerArray.length(); j++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(j);
                                String ReportType = _object.getString("ReportType");
                                String ReportID = _object.getString("ReportID");
                                String reportName = _object.getString("Report");
                                String ResultAPI = _object.getString("ResultAPI");
                                // Group reports by their type, keeping first-seen order
                                int index = -1;
                                // Matching ignores case, and a group is only added when nothing
                                // matches, so at most one index can match. For example, rows typed
                                // "Sales", "Stock", "sales" give two groups: "Sales" with two
                                // reports and "Stock" with one, each keeping its first-seen
                                // spelling.
                                for (int i = 0; i < arrMainData.size(); i++) {
                                    if (arrMainData.get(i).getReportType().equalsIgnoreCase(ReportType)) {
                                        index = i;
                                    }
                                }
                                if (index == -1) {
                                    // The new group goes at the end, so its index is the old size.
                                    index = arrMainData.size();
                                    arrMainData.add(new ReportGrouped(ReportType, new ArrayList<>()));
                                }
                                arrMainData.get(index).arrReports.add(new Report(ReportID, reportName, ResultAPI));
                            }
                            // Only reached when the inner array has rows; an empty result never
                            // builds the list.
                            setExpandableListView(arrMainData);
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

    private void setExpandableListView(final ArrayList<ReportGrouped> arrMainData) {
        expandableListView = findViewById(R.id.expList);
        expandableListDetail = ReportExpandableData.getData(arrMainData);
        // Titles come from the keys in the map's iteration order, which for a LinkedHashMap is
        // insertion order.
        expandableListTitle = new ArrayList<>(expandableListDetail.keySet());
        expandableListView.setChildDivider(getResources().getDrawable(R.color.bg_color));

        expandableListAdapter = new ReportExpandableAdapter(this, expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Prints the tapped report's ID and result API to standard output.
                System.out.println("ReportID:" + arrMainData.get(groupPosition).getArrReports().get(childPosition).getReportID());
                System.out.println("Result:" + arrMainData.get(groupPosition).getArrReports().get(childPosition).getResultAPI());

                Bundle bundle = new Bundle();
                // The next screen receives the report ID, result API, group type and report name
                // under these keys.
                bundle.putString("RID", arrMainData.get(groupPosition).getArrReports().get(childPosition).getReportID());
                bundle.putString("ResultAPI", arrMainData.get(groupPosition).getArrReports().get(childPosition).getResultAPI());
                bundle.putString("MainReportName", arrMainData.get(groupPosition).getReportType());
                bundle.putString("SubReportName", arrMainData.get(groupPosition).getArrReports().get(childPosition).getReport());
                Utility.doStartActivityWithoutFinishBundle(_acActivity, ReportFilterActivity.class, bundle, "right");

                // Returning false reports that the click was not consumed.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the activity is finished explicitly and the "left"
        // animation is played.
        finish();
        Utility.doAnim(this, "left");
    }

}
