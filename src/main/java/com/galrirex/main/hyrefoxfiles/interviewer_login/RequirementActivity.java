/*
 * Lists interview requirements fetched from a stored-procedure API and lets the interviewer filter
 * them by requirement type and search text. On creation the screen wires up the list, the swipe
 * refresh, the back button and an animated filter button, and it requests the requirement types.
 * Every onResume, including the first one after onCreate, reloads the list. The filter bottom
 * sheet is an inner class that writes straight into the activity's strRequirementTypeID and
 * strSearchText fields and then calls the same loader. The type spinner is filled from
 * arrRequirementType, which stays null until the type request has been answered and parsed.
 */
package com.galrirex.main.hyrefoxfiles.interviewer_login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.InterviewerLogin_RequirementAdapter;
import com.galrirex.main.model.InterviewerLogin_Requirement;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.RequirementType;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.MyRecyclerHideVisibleScroll;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequirementActivity extends AppCompatActivity {
    private Activity _acActivity = this;
    private RecyclerView llList;
    private LinearLayout llBlank;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * These are the current filter values sent with every list request; "-1" and "" are the
     * defaults that Reset restores.
     */
    private String strRequirementTypeID = "-1", strSearchText = "";
    public FrameLayout fab;
    public ImageButton fabBtn;
    public View fabShadow;
    private TextView tvFootarListCount;
    /**
     * Stays null until GetRequirementTypeCBO returns parsed data, and each successful response
     * replaces it; the filter spinner reads names and IDs from it by position.
     */
    private ArrayList<RequirementType> arrRequirementType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interviewer_login_requirement_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Any exception during view setup is printed and swallowed, so the activity stays open
        // with only the views wired before the failure.
        try{
            initialiseView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initialiseView() {
        tvFootarListCount = findViewById(R.id.tvFootarListCount);
        // The type list is fetched first so that it is usually ready before the user opens the
        // filter; its callback touches no view, so calling it before the views below are found is
        // harmless.
        mRequestForRequirementType();
        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is cleared by the request callbacks, or right away below
                // when there is no network, so it never stays spinning offline.
                mSwipeRefreshLayout.setRefreshing(true);
                if (Utility.isNetworkAvailable(RequirementActivity.this)) {
                    mRequestForGetRequirement();
                } else {
                    Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        llBlank = findViewById(R.id.llBlank);
        llList = findViewById(R.id.llList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(_acActivity, LinearLayoutManager.VERTICAL, false);
        llList.setLayoutManager(mLayoutManager);
        llList.setItemAnimator(new DefaultItemAnimator());

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mFabButtonController();
        // Hide the fab and record count while scrolling down, show them again on scroll up
        llList.addOnScrollListener(new MyRecyclerHideVisibleScroll() {
            @Override
            public void show() {
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void hide() {
                // The fab moves down by its own height plus 16 px and the footer by its height
                // plus 100 px, which pushes each one fully below its resting place; show() moves
                // both back to translation 0.
                fab.animate().translationY(fab.getHeight() + 16).setInterpolator(new AccelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(tvFootarListCount.getHeight() + 100).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Utility.isNetworkAvailable(this)) {
            // The first load happens here rather than in onCreate, so the list is also refreshed
            // each time the user returns from a screen opened on top of it.
            mRequestForGetRequirement();
        } else {
            Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void mFabButtonController() {
        // The grow animation plays once when the screen is set up; the onClick below does not
        // replay it.
        final Animation animation = AnimationUtils.loadAnimation(_acActivity, R.anim.anim_grow);
        fab = findViewById(R.id.myfab_main);
        fabBtn = findViewById(R.id.myfab_main_btn);
        fabShadow = findViewById(R.id.myfab_shadow);
        fab.startAnimation(animation);
        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constructing the dialog shows it at once (see createDialog), so no reference
                // needs to be kept.
                FilterDialogInner _filterDialogInner = new FilterDialogInner(_acActivity);
            }
        });
    }

    private void mRequestForGetRequirement() {
        RequestArgument requestList = new RequestArgument();
        // The request always asks for the first page (Page_From "0") with PageSize "50" and the
        // current type and search filters, all passed as strings.
        requestList.setProc("InterviewFeedback_GetRequirements");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementTypeID");
        kvObject2.setValue(strRequirementTypeID);
        args.add(kvObject2);
        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("SearchText");
        kvObject3.setValue(strSearchText);
        args.add(kvObject3);
        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("Page_From");
        kvObject4.setValue("0");
        args.add(kvObject4);
        KeyValueObject kvObject5 = new KeyValueObject();
        kvObject5.setKey("PageSize");
        kvObject5.setValue("50");
        args.add(kvObject5);
        requestList.setArgs(args);
        // This progress dialog is closed in both onResponse and onFailure.
        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                // The refresh spinner is stopped before the null-body return, so it is cleared
                // even when the response has no body.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() == null) {
                    return;
                }
                // The code is compared as a string, ignoring case; any other code clears only the
                // footer text to "0 Record" and leaves the previous list in place.
                if (response.body().getCode().equalsIgnoreCase("200")) {
                    try {
                        // The data field is a JSON string holding an array of result sets, and the
                        // rows are in the first inner array; an empty outer array leaves both the
                        // list and the footer unchanged.
                        JSONArray jsonArray = new JSONArray(response.body().getData());
                        if (jsonArray.length() > 0) {
                            JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                            final ArrayList<InterviewerLogin_Requirement> arrReq = new ArrayList<InterviewerLogin_Requirement>();
                            if (jsonInnerArray.length() > 0) {
                                for (int i = 0; i < jsonInnerArray.length(); i++) {
                                    final JSONObject _object = jsonInnerArray.getJSONObject(i);
                                    InterviewerLogin_Requirement _req = new InterviewerLogin_Requirement();
                                    // getString throws JSONException when a key is missing, which
                                    // ends the loop; the catch below then leaves the previous
                                    // adapter and footer on screen.
                                    _req.setID(_object.getString("ID"));
                                    _req.setName(_object.getString("Name"));
                                    _req.setCompleted(_object.getString("Completed"));
                                    _req.setPending(_object.getString("Pending"));
                                    _req.setTotal(_object.getString("Total"));
                                    _req.setCity(_object.getString("City"));
                                    _req.setExperience(_object.getString("Experience"));
                                    _req.setCTC(_object.getString("CTC"));
                                    _req.setCreatedOn(_object.getString("CreatedOn"));
                                    _req.setNoOfVacancies(_object.getString("NoOfVacancies"));
                                    _req.setRequirementType(_object.getString("RequirementType"));
                                    _req.setRequirementTypeID(_object.getString("RequirementTypeID"));
                                    _req.setJobDescription(_object.getString("JobDescription"));
                                    arrReq.add(_req);
                                }
                                // A new adapter is built for every response instead of updating
                                // the old one, so the list always shows exactly the rows of the
                                // latest reply.
                                InterviewerLogin_RequirementAdapter _mAdapter = new InterviewerLogin_RequirementAdapter(_acActivity, arrReq);
                                llList.setAdapter(_mAdapter);
                                llList.invalidate();
                                // Picks singular or plural: 3 rows give "3 Records", 1 row gives
                                // "1 Record".
                                if (arrReq.size()>1){
                                    tvFootarListCount.setText(String.format("%s Records",arrReq.size()));
                                }else{
                                    tvFootarListCount.setText(String.format("%s Record",arrReq.size()));
                                }
                            } else {
                                // An empty result set still installs an adapter with an empty
                                // list, so rows from an earlier search are removed.
                                tvFootarListCount.setText("0 Record");
                                InterviewerLogin_RequirementAdapter _mAdapter = new InterviewerLogin_RequirementAdapter(_acActivity, arrReq);
                                llList.setAdapter(_mAdapter);
                                llList.invalidate();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    tvFootarListCount.setText("0 Record");
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing plays the "left" transition, the reverse of the "right" transition the home
        // screen uses to open this one.
        super.onBackPressed();
        finish();
        Utility.doAnim(this, "left");
    }

    private void mRequestForRequirementType() {
        RequestArgument requestList = new RequestArgument();
        // No arguments are set; the procedure returns every requirement type for the filter
        // spinner.
        requestList.setProc("GetRequirementTypeCBO");
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // The list is created only when the outer array is not empty; otherwise it
                        // keeps its earlier value, which is null if no response has been parsed
                        // yet.
                        arrRequirementType = new ArrayList<RequirementType>();
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                final JSONObject _object = jsonInnerArray.getJSONObject(i);
                                RequirementType _data = new RequirementType();
                                _data.setID(_object.getString("ID"));
                                _data.setName(_object.getString("Name"));
                                arrRequirementType.add(_data);
                            }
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

    /**
     * A non-static inner class, so its listeners read and change the activity's filter fields and
     * call mRequestForGetRequirement directly.
     */
    class FilterDialogInner {
        private BottomSheetDialog dialog;
        private Activity activity;
        private EditText edSearch;
        private Spinner spinnerRequirement;
        private TextView tvEmployerName;

        public FilterDialogInner(Activity activity) {
            this.activity = activity;
            createDialog();
        }

        private void createDialog() {
            dialog = new BottomSheetDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.popup_filter_il_requirement);
            dialog.setCancelable(true);
            // Back can close the sheet but a touch outside cannot; the buttons below are the other
            // way out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The views are looked up after setContentView has given the dialog its layout.
            initDialogViews();
        }

        private void initDialogViews() {
            edSearch = dialog.findViewById(R.id.edSearch);
            // The search box is prefilled with the last applied search so the user can refine it.
            edSearch.setText(strSearchText);

            spinnerRequirement = dialog.findViewById(R.id.spinnerRequirement);
            setAdapterType();
            tvEmployerName = dialog.findViewById(R.id.tvEmployerName);
            // tvEmployerName is hidden because this filter shows no employer.
            tvEmployerName.setVisibility(View.GONE);
            dialog.findViewById(R.id.llReset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    strRequirementTypeID = "-1";
                    strSearchText = "";
                    // Reset closes the sheet, restores both filters to their defaults and reloads
                    // the list in one step.
                    mRequestForGetRequirement();
                }
            });
            dialog.findViewById(R.id.llApply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Apply reads only the search text; the type ID has already been stored by the
                    // spinner's listener when an item was selected.
                    strSearchText = edSearch.getText().toString().trim();
                    mRequestForGetRequirement();
                }
            });
            dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close does not undo a spinner choice, because selections are written to
                    // strRequirementTypeID right away, so they still apply to the next load.
                    dialog.cancel();
                }
            });
        }

        private void setAdapterType() {
            try {
                // Names and IDs are kept in parallel lists with the same indexes, so a spinner
                // position maps back to the same entry in arrRequirementType.
                ArrayList<String> arrName = new ArrayList<>();
                ArrayList<String> arrNameID = new ArrayList<>();
                for (int i = 0; i < arrRequirementType.size(); i++) {
                    arrName.add(arrRequirementType.get(i).getName());
                    arrNameID.add(arrRequirementType.get(i).getID());
                }
                int indexPre = 0;
                // Finds the position of the current type ID to preselect it; for example, with
                // types [ID "3" Name A, ID "7" Name B] and strRequirementTypeID "7", indexPre is 1
                // and B is shown.
                if (!strRequirementTypeID.equalsIgnoreCase("")) {
                    indexPre = arrNameID.indexOf(strRequirementTypeID);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.row_text, arrName);
                spinnerRequirement.setAdapter(adapter);
                spinnerRequirement.setSelection(indexPre);
                spinnerRequirement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View ViewClicked, int position, long L) {
                        System.out.println("Assigned type id");
                        // The position indexes arrRequirementType directly, which works because
                        // the adapter was built from the same list in the same order.
                        strRequirementTypeID = arrRequirementType.get(position).getID();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } catch (Exception e) {
                // If the filter is opened before any types have arrived, arrRequirementType is
                // null; the exception is caught here and printed, and the spinner gets no adapter.
                e.printStackTrace();
            }
        }
    }
}
