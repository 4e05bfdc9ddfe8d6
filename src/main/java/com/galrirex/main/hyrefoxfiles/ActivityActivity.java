/*
 * Shows a list of activity-log entries fetched from the server through the shared Retrofit
 * ApiCaller. onCreate inflates the layout and wires the views in initialiseView. onResume and
 * pull-to-refresh then both call mRequestForActivity when the network is available. That method
 * asks for the "GetActivityLog" procedure and turns the first inner JSON array of the response
 * into ActivityLogs rows for a fresh ActivityLogsAdapter. The swipe layout and progress dialog are
 * shared between the request and its callback, which must clear both on every outcome.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.ActivityLogsAdapter;
import com.galrirex.main.model.ActivityLogs;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityActivity extends AppCompatActivity {

    //region  "Declaration"
    private Activity _acActivity = ActivityActivity.this;
    private RecyclerView llList;

    private LinearLayout llSearch;
    private LinearLayout llBlank;
    private TextView tvHeaderBrandName;

    /**
     * Assigned in initialiseView and read in the network callbacks, so initialiseView must run
     * before any request is made.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    //endregion

    //region  "Override"

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A failure while wiring views is only printed, so the screen still opens, possibly with
        // some views left unset.
        try {
            initialiseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; finish() and the "left" animation run afterwards in
        // the same call.
        super.onBackPressed();
        finish();
        Utility.doAnim(ActivityActivity.this, "left");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so the list is reloaded each time
        // the screen comes back into view.
        if (Utility.isNetworkAvailable(ActivityActivity.this)) {
            mRequestForActivity();
        } else {
            Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a request that names only the procedure, with no arguments, and hands it to Retrofit,
     * which delivers the result on one of the two callbacks below.
     */
    private void mRequestForActivity() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetActivityLog");
        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // The dialog and refresh spinner are cleared before the null-body check, so they
                // close even when the body is empty.
                Utility.stopProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() == null) {
                    return;
                }
                // The code is compared as text, case-insensitively, and any other code leaves the
                // current list as it is.
                if (response.body().getCode().equalsIgnoreCase("200")) {
                    try {
                        // The data field is itself a JSON string; only element 0 of the outer
                        // array is read, e.g. [[{...},{...}]] yields two rows.
                        JSONArray jsonArray = new JSONArray(response.body().getData());
                        if (jsonArray.length() > 0) {
                            JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                            ArrayList<ActivityLogs> arrLogs = new ArrayList<>();
                            // An empty inner array keeps whatever adapter is already set, so the
                            // old rows stay visible.
                            if (jsonInnerArray.length() > 0) {
                                for (int i = 0; i < jsonInnerArray.length(); i++) {
                                    JSONObject _object = jsonInnerArray.getJSONObject(i);
                                    ActivityLogs logs = new ActivityLogs();
                                    // getString throws JSONException when a key is missing, which
                                    // drops the whole batch in the catch below rather than
                                    // skipping one row.
                                    logs.setID(_object.getString("ID"));
                                    logs.setDescription(_object.getString("Description"));
                                    logs.setURL(_object.getString("URL"));
                                    logs.setCreatedOn(_object.getString("CreatedOn"));
                                    arrLogs.add(logs);
                                }
                                // A new adapter replaces the old one on each successful load
                                // instead of updating it in place.
                                ActivityLogsAdapter _mAdapter = new ActivityLogsAdapter(_acActivity, arrLogs);
                                llList.setAdapter(_mAdapter);
                                llList.invalidate();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // On a transport failure the spinner and dialog are cleared and nothing on screen
                // changes.
                mSwipeRefreshLayout.setRefreshing(false);
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    private void initialiseView() {
        llSearch = findViewById(R.id.llSearch);
        llSearch.setVisibility(View.GONE);

        tvHeaderBrandName = findViewById(R.id.tvHeaderBrandName);
        tvHeaderBrandName.setText("Activity");

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the network is down the spinner is switched off again straight away, so it
                // does not stay spinning with no request behind it.
                mSwipeRefreshLayout.setRefreshing(true);
                if (Utility.isNetworkAvailable(ActivityActivity.this)) {
                    mRequestForActivity();
                } else {
                    Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        llBlank = findViewById(R.id.llBlank);
        llList = findViewById(R.id.llList);
        // A vertical, non-reversed list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(_acActivity, LinearLayoutManager.VERTICAL, false);
        llList.setLayoutManager(mLayoutManager);
        llList.setItemAnimator(new DefaultItemAnimator());
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //endregion

}
