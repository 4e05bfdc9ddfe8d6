/*
 * Shows the rows of a server report as a scrolling list. The stored-procedure name and its
 * parameters come from the launching intent, and one request is sent as soon as the screen is
 * built. The reply's data text is parsed as a JSON array of arrays. Only the first inner array is
 * read, and each object's "Row" string becomes one list entry. Back navigation closes the screen
 * with a slide-down exit animation.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.TextView;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.ReportResultViewListAdapter;
import com.galrirex.main.model.Employer;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.ReportIDAndValue;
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

public class ReportResultViewListActivity extends AppCompatActivity {
    /**
     * One Employer per returned row, with only the brand name set to that row's "Row" text;
     * rebuilt on every non-empty reply.
     */
    ArrayList<Employer> arrEmployer;
    private String strProcName="";
    private Activity _ac = this;
    private TextView tvLocation;
    private EditText edSearchFilter;
    private RecyclerView rvAvailableCoupons;
    private ReportResultViewListAdapter _mAdapter;
    /**
     * Name/value pairs passed in under "APIParamData"; they become the request's arguments in the
     * same order.
     */
    private ArrayList<ReportIDAndValue> _allParamData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_code);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }
    private void initView() {
        // Unchecked cast of the serializable extra; the list must be present, because
        // mRequestForResult loops over it without a null check.
        _allParamData= (ArrayList) getIntent().getSerializableExtra("APIParamData");
        strProcName = getIntent().getStringExtra("API");
        System.out.println("Datais;"+strProcName);
        tvLocation=findViewById(R.id.tvLocation);
        tvLocation.setText("Reports");
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rvAvailableCoupons=findViewById(R.id.rvAvailableCoupons);
        rvAvailableCoupons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAvailableCoupons.setItemAnimator(new DefaultItemAnimator());
        // Called last so the RecyclerView already has its layout manager and animator when the
        // callback attaches an adapter.
        mRequestForResult();
    }

    /**
     * Builds the procedure call from strProcName and _allParamData, sends it asynchronously, and
     * fills the list in the response callback.
     */
    private void mRequestForResult() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc(strProcName);
        ArrayList<KeyValueObject> args = new ArrayList<>();
        // Each parameter becomes one key/value argument, e.g. entries (A,1) and (B,2) give args
        // [{A,1},{B,2}]; an empty parameter list sends the procedure with no arguments.
        for (int i=0;i<_allParamData.size();i++) {
            KeyValueObject kvObject1 = new KeyValueObject();
            kvObject1.setKey(_allParamData.get(i).getParamName());
            kvObject1.setValue(_allParamData.get(i).getParamValue());
            args.add(kvObject1);
        }

        requestList.setArgs(args);

        // The dialog is shown before the call is queued, and both callbacks close it.
        Utility.runProgressDialog(_ac);
        ApiCaller service = RetrofitClientInstance.
                getRetrofitInstanceWithAPI(_ac).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // Closed before the null check, so the dialog also goes away when the reply has no
                // body.
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                try {
                    // Expected shape is an array holding arrays of objects, e.g.
                    // [[{"Row":"x"},{"Row":"y"}]] gives two list items, "x" and "y"; further inner
                    // arrays are ignored.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        arrEmployer = new ArrayList<>();
                        // An empty first inner array leaves no adapter set, so the screen stays
                        // blank.
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                Employer _data = new Employer();
                                // A missing "Row" key throws JSONException, which the catch below
                                // logs, and no adapter is attached.
                                _data.setBrandName(_object.getString("Row"));
                                arrEmployer.add(_data);
                            }
                            _mAdapter = new ReportResultViewListAdapter(ReportResultViewListActivity.this, arrEmployer);
                            rvAvailableCoupons.setAdapter(_mAdapter);
                            // The fall-down layout animation is applied after the adapter is set,
                            // so the first laid-out rows animate in.
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(ReportResultViewListActivity.this, R.anim.layout_item_anim_fall_down);
                            rvAvailableCoupons.setLayoutAnimation(animation);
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
    @Override
    public void onBackPressed() {
        // Passing 0 gives no enter animation for the screen underneath; push_down_out animates
        // this screen out.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.push_down_out);
        finish();
    }
}
