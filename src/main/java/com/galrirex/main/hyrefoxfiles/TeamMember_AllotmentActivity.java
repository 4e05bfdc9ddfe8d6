/*
 * Loads the recruiters linked to one requirement, named by the "ReqID" extra, and lists each with
 * its allotment flag. A search box filters the list as the user types. initView binds the views,
 * starts the request, then attaches the text watcher, which only reaches the adapter once a
 * non-empty reply has created it. Each reply builds Employer items from the first result set and
 * installs a new adapter that also receives the requirement ID. A shared list layout is reused,
 * with its header and search hint relabelled.
 */
package com.galrirex.main.hyrefoxfiles;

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
import android.widget.TextView;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.TeamMemberAllottedListAdapter;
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

public class TeamMember_AllotmentActivity extends AppCompatActivity{

    private Activity _ac = this;
    private RecyclerView rvAvailableCoupons;
    private TeamMemberAllottedListAdapter _mAdapter;
    private EditText edSearchFilter;

    /**
     * Parsed rows of the latest reply. It is rebuilt on each response and stays null until a reply
     * with at least one result set arrives.
     */
    ArrayList<Employer> arrEmployer;

    private TextView tvLocation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_code);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initView();
    }

    private void initView() {

        // The shared layout's header text and search hint are overwritten for this list.
        tvLocation = findViewById(R.id.tvLocation);
        tvLocation.setText("Team members");

        edSearchFilter = findViewById(R.id.edSearchFilter);
        edSearchFilter.setHint("Search team member");

        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        rvAvailableCoupons = findViewById(R.id.rvAvailableCoupons);
        rvAvailableCoupons.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvAvailableCoupons.setItemAnimator(new DefaultItemAnimator());
        // The request starts before the watcher is attached. Typing before the reply arrives has
        // no effect because _mAdapter is still null.
        mRequestForTeamMembers();

        edSearchFilter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // filter your list from your input
                String text = edSearchFilter.getText().toString().toLowerCase(Locale.getDefault());
                System.out.println("Print:"+text);
                // The adapter exists only after a reply with a non-empty result set, so earlier
                // keystrokes are dropped.
                if (_mAdapter != null) {
                    _mAdapter.filter(text);
                }

            }
        });


    }


    private void mRequestForTeamMembers(){

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("RequirementRecruiter_List");

        ArrayList<KeyValueObject> args = new ArrayList<KeyValueObject>();

        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementID");
        // The same "ReqID" extra is later passed to the adapter, so both refer to one requirement.
        kvObject2.setValue(getIntent().getExtras().getString("ReqID"));
        args.add(kvObject2);

        requestList.setArgs(args);

        // The dialog is opened before enqueueing and closed at the top of both callbacks.
        Utility.runProgressDialog(_ac);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_ac).create(ApiCaller.class);

        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                // A reply with no body leaves the current list unchanged.
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);

                        // The list is replaced before the inner array is checked. An empty result
                        // set therefore empties arrEmployer but keeps the previous adapter and
                        // rows on screen.
                        arrEmployer = new ArrayList<>();
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                Employer _data = new Employer();
                                // Fields map VendorUserID to ID, Name to BrandName and IsAlloted
                                // to IsAlloted. A missing key throws JSONException, which abandons
                                // the whole list.
                                _data.setID(_object.getString("VendorUserID"));
                                _data.setBrandName(_object.getString("Name"));
                                _data.setIsAlloted(_object.getString("IsAlloted"));

                                arrEmployer.add(_data);
                            }
                            // A fresh adapter is built on each non-empty reply, replacing any
                            // earlier one along with its filter state.
                            _mAdapter = new TeamMemberAllottedListAdapter(TeamMember_AllotmentActivity.this,
                                    arrEmployer, getIntent().getExtras().getString("ReqID"));
                            rvAvailableCoupons.setAdapter(_mAdapter);

                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(TeamMember_AllotmentActivity.this, R.anim.layout_item_anim_fall_down);
                            rvAvailableCoupons.setLayoutAnimation(animation);
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed, and the list shown before stays as it was.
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
        // Slide-down exit with no enter animation for the screen beneath.
        overridePendingTransition(0, R.anim.push_down_out);
        finish();
    }

}
