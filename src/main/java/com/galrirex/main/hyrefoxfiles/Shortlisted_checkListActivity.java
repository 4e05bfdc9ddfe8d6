/*
 * Shows a candidate's ten-item shortlisting checklist and, once every item is checked, moves the
 * candidate to the next stage. On start, the "GetRCMChecklist" procedure is called with the
 * "RequirementCandidateMapID" extra. The first returned object is turned into ten label/value
 * pairs shown as checkboxes. The checklist field is shared by three paths: the load callback,
 * updatedArrayForCheckList and the submit button. Submit only proceeds when that list is loaded
 * and no item's value is "false". It then calls the change-stage service with the "Stage" extra
 * and, on an "OK" result, closes the screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.Shortlisted_CheckboxAdapter;
import com.galrirex.main.interfaces.ReturnArrayListWithCheckedValueCallBack;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.model.Shortlisted_menucheckbox_model;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the checklist callback, so other code can replace the list that submit checks.
 */
public class Shortlisted_checkListActivity extends AppCompatActivity implements ReturnArrayListWithCheckedValueCallBack {
    private Activity _activity = this;
    private RecyclerView rvAvailableCoupons;
    private TextView tvSubmit;
    private TextView tvHeaderName;
    /**
     * Null until the checklist reply is parsed; the submit handler returns early while it is null.
     */
    private ArrayList<Shortlisted_menucheckbox_model> _Shortlisted_menucheckbox_modelArrayList;
    private Shortlisted_CheckboxAdapter _mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setVisibility(View.VISIBLE);
        tvHeaderName = findViewById(R.id.tvLocation);
        // getExtras() must be non-null here; the header shows the candidate's name.
        tvHeaderName.setText(getIntent().getExtras().getString("CandidateName"));
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rvAvailableCoupons = findViewById(R.id.rvAvailableCoupons);
        rvAvailableCoupons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAvailableCoupons.setItemAnimator(new DefaultItemAnimator());

        // Set before any adapter exists, so the rows animate when the adapter is attached in the
        // load callback.
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_item_anim_fall_down);
        rvAvailableCoupons.setLayoutAnimation(animation);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays false for an empty list, so an empty checklist never triggers the stage
                // change.
                boolean isAllSelected = false;
                // The checklist is not loaded yet (or loading failed)
                if (_Shortlisted_menucheckbox_modelArrayList == null)
                    return;
                for (int i = 0; i < _Shortlisted_menucheckbox_modelArrayList.size(); i++) {
                    // Values are strings, and only "false" (any case) counts as unchecked, e.g.
                    // values true,true,false stop at the third item with a toast. Any other text,
                    // such as "0", passes.
                    if (_Shortlisted_menucheckbox_modelArrayList.get(i).getValue().equalsIgnoreCase("false")) {
                        Toast.makeText(_activity, "Please complete checklist first, before shortlisting candidate.", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        isAllSelected = true;
                    }
                }
                // Reached only when every item passed the check above and at least one item
                // exists.
                if (isAllSelected)
                    mRequestForSendChangeStage();
            }
        });
        mRequestForGetCheckListData();
    }

    /**
     * Builds a single-argument procedure call keyed "RequirementCandidateMapID" and fills the
     * checklist from its reply.
     */
    private void mRequestForGetCheckListData() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetRCMChecklist");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("RequirementCandidateMapID");
        kvObject1.setValue(getIntent().getExtras().getString("RequirementCandidateMapID"));
        args.add(kvObject1);
        requestList.setArgs(args);
        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.
                getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                try {
                    // Any error while parsing, including missing keys, is caught by the broad
                    // catch below and only logged.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        _Shortlisted_menucheckbox_modelArrayList = new ArrayList<>();
                        // Only the first object of the first inner array is used. It must carry
                        // Label01 to Label10 and CheckVal01 to CheckVal10, giving exactly ten
                        // items in that order.
                        JSONObject _object = jsonInnerArray.getJSONObject(0);
                        Shortlisted_menucheckbox_model _model01 = new Shortlisted_menucheckbox_model();
                        _model01.setName(_object.getString("Label01"));
                        _model01.setValue(_object.getString("CheckVal01"));
                        _Shortlisted_menucheckbox_modelArrayList.add(_model01);

                        Shortlisted_menucheckbox_model _model02 = new Shortlisted_menucheckbox_model();
                        _model02.setName(_object.getString("Label02"));
                        _model02.setValue(_object.getString("CheckVal02"));
                        _Shortlisted_menucheckbox_modelArrayList.add(_model02);

                        Shortlisted_menucheckbox_model _model03 = new Shortlisted_menucheckbox_model();
                        _model03.setName(_object.getString("Label03"));
                        _model03.setValue(_object.getString("CheckVal03"));
                        _Shortlisted_menucheckbox_modelArrayList.add(_model03);

                        Shortlisted_menucheckbox_model _model04 = new Shortlisted_menucheckbox_model();
                        _model04.setName(_object.getString("Label04"));
                        _model04.setValue(_object.getString("CheckVal04"));
                        _Shortlisted_menucheckbox_modelArrayList.add(_model04);

                        Shortlisted_menucheckbox_model _model05 = new Shortlisted_menucheckbox_model();
                        _model05.setName(_object.getString("Label05"));
                        _model05.setValue(_object.getString("CheckVal05"));
                        _Shortlisted_menucheckbox_modelArrayList.add(_model05);

                        Shortlisted_menucheckbox_model _model06 = new Shortlisted_menucheckbox_model();
                        _model06.setName(_object.getString("Label06"));
                        _model06.setValue(_object.getString("CheckVal06"));
                        _Shortlisted_menucheckbox_modelArrayList.add(_model06);

                        Shortlisted_menucheckbox_model _model07 = new Shortlisted_menucheckbox_model();
                        _model07.setName(_object.getString("Label07"));
                        _model07.setValue(_object.getString("CheckVal07"));
                        _Shortlisted_menucheckbox_modelArrayList.add(_model07);

                        Shortlisted_menucheckbox_model _model08 = new Shortlisted_menucheckbox_model();
                        _model08.setName(_object.getString("Label08"));
                        _model08.setValue(_object.getString("CheckVal08"));
                        _Shortlisted_menucheckbox_modelArrayList.add(_model08);

                        Shortlisted_menucheckbox_model _model09 = new Shortlisted_menucheckbox_model();
                        _model09.setName(_object.getString("Label09"));
                        _model09.setValue(_object.getString("CheckVal09"));
                        _Shortlisted_menucheckbox_modelArrayList.add(_model09);

                        Shortlisted_menucheckbox_model _model10 = new Shortlisted_menucheckbox_model();
                        _model10.setName(_object.getString("Label10"));
                        _model10.setValue(_object.getString("CheckVal10"));
                        _Shortlisted_menucheckbox_modelArrayList.add(_model10);
                        // The adapter is built from this list; updatedArrayForCheckList is how an
                        // updated list reaches the field again.
                        _mAdapter = new Shortlisted_CheckboxAdapter(_activity, _Shortlisted_menucheckbox_modelArrayList);
                        rvAvailableCoupons.setAdapter(_mAdapter);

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

    /**
     * Sends the stage change for this candidate mapping once the checklist is complete. It uses
     * the header-based Retrofit instance, unlike the checklist load.
     */
    private void mRequestForSendChangeStage() {
        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.
                getRetrofitInstanceWithHeader(_activity).create(ApiCaller.class);
        // "Stage" comes from the extras bundle, and the map ID comes from the same intent extra
        // used to load the checklist.
        Call<UserDetailObject> call = service.getChangeStage(getIntent().getExtras().getString("Stage"),
                getIntent().getStringExtra("RequirementCandidateMapID"));
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                // Case-insensitive match, so "ok" also counts as success; the toast is shown
                // before back navigation closes the screen.
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    Toast.makeText(_activity, "Send Successfully", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else {
                    // Concatenating with "" turns a null Message into the text "null" instead of
                    // failing.
                    Toast.makeText(_activity, "" + response.body().Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 0 leaves the screen below without an enter animation; push_down_out plays for this
        // screen.
        overridePendingTransition(0, R.anim.push_down_out);
        finish();
    }

    @Override
    public void updatedArrayForCheckList(ArrayList<Shortlisted_menucheckbox_model> arr) {
        _Shortlisted_menucheckbox_modelArrayList = arr;
    }
}
