package com.galrirex.main.activity.Cart;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.CouponCodeListAdapter;
import com.galrirex.main.fragment.RequirementFragment;
import com.galrirex.main.interfaces.EmployerDataCallBack;
import com.galrirex.main.model.Employer;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the server's employer list with a search box. Picking an entry writes it to
 * RequirementFragment's static fields and closes the screen.
 */
public class CouponCodeListActivity extends AppCompatActivity implements EmployerDataCallBack {
    private Activity _ac = this;
    private RecyclerView rvAvailableCoupons;
    private EditText edSearchFilter;
    private CouponCodeListAdapter _mAdapter;
    ArrayList<Employer> arrEmployer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_code);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        edSearchFilter = findViewById(R.id.edSearchFilter);
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rvAvailableCoupons = findViewById(R.id.rvAvailableCoupons);
        rvAvailableCoupons.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvAvailableCoupons.setItemAnimator(new DefaultItemAnimator());
        // The request starts before the watcher is attached. Text typed before the list arrives is
        // ignored because the adapter is still null.
        mRequestForEmployer();
        edSearchFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lowercased with the default locale, so the adapter's filter always receives
                // lowercase text.
                String text = edSearchFilter.getText().toString().toLowerCase(Locale.getDefault());
                System.out.println("Print:" + text);
                // The adapter exists only once the employer list has loaded
                if (_mAdapter != null) {
                    _mAdapter.filter(text);
                }
            }
        });
    }

    /**
     * Calls the generic "Call" endpoint with procedure GetEmployerCBO and no args. The data field
     * holds a JSON array whose first element is the array of employer rows.
     */
    private void mRequestForEmployer() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetEmployerCBO");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        requestList.setArgs(args);
        // Every callback path must stop this dialog, and both onResponse and onFailure do so
        // first.
        Utility.runProgressDialog(_ac);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_ac).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> r) {
                Utility.stopProgressDialog();
                if (r.body() == null) {
                    return;
                }
                try {

                    JSONArray array = new JSONArray(r.body().getData());
                    if (array.length() > 0) {
                        JSONArray jsonArray = array.getJSONArray(0);
                        // The list is rebuilt on every response rather than appended to.
                        arrEmployer = new ArrayList<>();
                        // With no employer rows the adapter is never created. The list stays empty
                        // and the search box has no effect.
                        if (jsonArray.length() > 0) {
                            // A placeholder row with ID "-1" always comes first, so real employers
                            // start at index 1. For example, 3 rows from the server give 4 items.
                            Employer _data1 = new Employer();
                            _data1.setID("-1");
                            _data1.setBrandName("- Select Employer -");
                            arrEmployer.add(_data1);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject _object = jsonArray.getJSONObject(i);
                                Employer _data = new Employer();
                                // A missing "ID" or "BrandName" throws JSONException. It is caught
                                // below, so no adapter is set for that response.
                                _data.setID(_object.getString("ID"));
                                _data.setBrandName(_object.getString("BrandName"));
                                arrEmployer.add(_data);
                            }

                            _mAdapter = new CouponCodeListAdapter(CouponCodeListActivity.this, arrEmployer);
                            rvAvailableCoupons.setAdapter(_mAdapter);
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(CouponCodeListActivity.this, R.anim.layout_item_anim_fall_down);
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
        super.onBackPressed();
        // Slides this screen down on exit. The 0 means the screen underneath gets no enter
        // animation.
        overridePendingTransition(0, R.anim.push_down_out);
        finish();
    }

    @Override
    public void selectedEmployerData(Employer empData) {
        // The choice is returned through static fields rather than an activity result, so it must
        // be set before closing.
        RequirementFragment.strBrandName = empData.getBrandName();
        RequirementFragment.strBrandID = empData.getID();
        onBackPressed();
    }
}
