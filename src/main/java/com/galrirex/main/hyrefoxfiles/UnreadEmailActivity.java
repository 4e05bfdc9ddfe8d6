/*
 * Shows a list of candidates fetched through a server procedure call, with pull-to-refresh and a
 * floating filter button. onCreate builds the screen through initialiseView, which wires the
 * refresh gesture, scroll hiding and back button, then sends the first request. The filter button
 * opens FilterInterviewFollowupActivity with request code 100. Its result updates the two static
 * IDs and sends another request, so those IDs are the state every request reads. Each response
 * replaces the adapter, shows or hides the list and updates the record count footer.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.InterviewFollowUpAdapter;
import com.galrirex.main.model.Candidates;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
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

public class UnreadEmailActivity extends AppCompatActivity {
    private Activity _acActivity = this;
    private TextView tvFootarListCount;
    private LinearLayout llBlank;
    private RecyclerView rvList;

    public FrameLayout fab;
    public ImageButton fabBtn;
    public View fabShadow;

    /**
     * These are static, so they outlive this activity instance: a later visit in the same process
     * sends the filter chosen last time rather than "-1". They are written only in
     * onActivityResult and read only when the request is built.
     */
    public static String strEmployerID = "-1", strRequirementID = "-1";

    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unread_email_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initialiseView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the filter screen started by the fab with request code 100 is handled, and only
        // when it returns RESULT_OK; a cancelled filter leaves the previous IDs and list
        // untouched.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            strEmployerID = data.getStringExtra("EmployerID");
            strRequirementID = data.getStringExtra("RequirementID");
            mRequestForGetCandidates();
        }
    }

    private void initialiseView() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Setup refresh listener which triggers new data loading
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared in both onResponse and onFailure, so every pull ends in
                // one of those callbacks.
                mSwipeRefreshLayout.setRefreshing(true);
                mRequestForGetCandidates();
            }
        });

        tvFootarListCount = findViewById(R.id.tvFootarListCount);
        llBlank = findViewById(R.id.llBlank);
        rvList = findViewById(R.id.rvList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(_acActivity, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        // The request is enqueued asynchronously and its callback runs on the main thread after
        // initialiseView returns, by which time mFabButtonController has assigned fab, which the
        // callback makes visible.
        mRequestForGetCandidates();
        mFabButtonController();
        // MyRecyclerHideVisibleScroll decides when show or hide is called; both only translate the
        // fab and footer and never change their visibility.
        rvList.addOnScrollListener(new MyRecyclerHideVisibleScroll() {
            @Override
            public void show() {
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void hide() {
                // Hiding moves the fab down by its own height plus 16 px and the footer by its
                // height plus 100 px, so both slide past the bottom edge; show returns both to
                // translationY 0.
                fab.animate().translationY(fab.getHeight() + 16).setInterpolator(new AccelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(tvFootarListCount.getHeight() + 100).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnreadEmailActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Looks up the fab views, plays the grow animation once and makes the button open the filter
     * screen with FromWhere set to "Unread". Request code 100 must match the check in
     * onActivityResult.
     */
    private void mFabButtonController() {
        Animation animation = AnimationUtils.loadAnimation(_acActivity, R.anim.anim_grow);
        fab = findViewById(R.id.myfab_main);
        fabBtn = findViewById(R.id.myfab_main_btn);
        fabShadow = findViewById(R.id.myfab_shadow);
        fab.startAnimation(animation);
        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(_acActivity, FilterInterviewFollowupActivity.class);
                i.putExtra("FromWhere", "Unread");
                startActivityForResult(i, 100);
            }
        });
    }

    /**
     * Builds the GetCandidates procedure call as key/value arguments, where only RequirementID and
     * EmployerID come from the current filter and the rest are fixed values. It then shows the
     * progress dialog and sends the call without blocking.
     */
    private void mRequestForGetCandidates() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetCandidates");
        ArrayList<KeyValueObject> alKeyValueArg = new ArrayList<>();
        KeyValueObject kvObject = new KeyValueObject();
        kvObject.setKey("RequirementID");
        kvObject.setValue(strRequirementID);
        alKeyValueArg.add(kvObject);
        kvObject = new KeyValueObject();
        kvObject.setKey("SubmissionStatusID");
        kvObject.setValue("-1");
        alKeyValueArg.add(kvObject);
        kvObject = new KeyValueObject();
        kvObject.setKey("CandidateStageID");
        kvObject.setValue("-1");
        alKeyValueArg.add(kvObject);
        kvObject = new KeyValueObject();
        kvObject.setKey("EmployerCandidateStageID");
        kvObject.setValue("-1");
        alKeyValueArg.add(kvObject);
        kvObject = new KeyValueObject();
        kvObject.setKey("InterviewScheduled");
        kvObject.setValue("-1");
        alKeyValueArg.add(kvObject);
        kvObject = new KeyValueObject();
        kvObject.setKey("InterviewAttended");
        kvObject.setValue("-1");
        alKeyValueArg.add(kvObject);
        kvObject = new KeyValueObject();
        kvObject.setKey("AddedDate_From");
        kvObject.setValue("");
        alKeyValueArg.add(kvObject);
        kvObject = new KeyValueObject();
        kvObject.setKey("AddedDate_To");
        kvObject.setValue("");
        alKeyValueArg.add(kvObject);
        kvObject = new KeyValueObject();
        kvObject.setKey("RecruiterID");
        kvObject.setValue("-1");
        alKeyValueArg.add(kvObject);
        kvObject = new KeyValueObject();
        kvObject.setKey("Keywords");
        kvObject.setValue("");
        alKeyValueArg.add(kvObject);
        kvObject = new KeyValueObject();
        kvObject.setKey("Tab");
        kvObject.setValue("4");
        alKeyValueArg.add(kvObject);
        requestList.setArgs(alKeyValueArg);
        kvObject = new KeyValueObject();
        kvObject.setKey("EmployerID");
        kvObject.setValue(strEmployerID);
        alKeyValueArg.add(kvObject);
        kvObject = new KeyValueObject();
        kvObject.setKey("InterviewTab");
        kvObject.setValue("-1");
        alKeyValueArg.add(kvObject);
        // setArgs is called again after EmployerID and InterviewTab are appended, so the request
        // carries all thirteen arguments when it is sent.
        requestList.setArgs(alKeyValueArg);
        Utility.runProgressDialog(_acActivity);
        ApiCaller service =
                RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // The dialog and refresh spinner are stopped before any check, so neither stays up
                // when the body is null or parsing fails; a null body returns without touching the
                // list.
                Utility.stopProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() == null) {
                    return;
                }
                try {
                    // getData is parsed as an outer JSON array whose first element is itself an
                    // array of candidate rows; any further elements are ignored. Malformed data
                    // throws JSONException, which is caught below, and the previous list stays on
                    // screen.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        ArrayList<Candidates> arrCandidates = new ArrayList<>();
                        if (jsonInnerArray.length() > 0) {
                            rvList.setVisibility(View.VISIBLE);
                            fab.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                // Every row must carry all of these keys: getString or getBoolean
                                // throws on a missing key and aborts the whole loop, so a single
                                // incomplete row means no adapter is set for this response.
                                // IsDuplicate and IsActive are read with getBoolean, which accepts
                                // a boolean or the string true or false.
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                Candidates _data = new Candidates();
                                _data.setName(_object.getString("Name"));
                                _data.setCandidateStageID(_object.getString("CandidateStageID"));
                                _data.setCandidateStage(_object.getString("CandidateStage"));
                                _data.setJobTitle(_object.getString("JobTitle"));
                                _data.setCreatedOn(_object.getString("CreatedOn"));
                                _data.setRecruiter(_object.getString("Recruiter"));
                                _data.setOwner(_object.getString("Owner"));
                                _data.setExpInYears(_object.getString("ExpInYears"));
                                _data.setCTC(_object.getString("CTC"));
                                _data.setInterview_Line1(_object.getString("Interview_Line1"));
                                _data.setInterview_Line2(_object.getString("Interview_Line2"));
                                _data.setCommUnread(_object.getString("CommUnread"));
                                _data.setCommCount(_object.getString("CommCount"));
                                _data.setInterview_Status(_object.getString("Interview_Status"));
                                _data.setMobile(_object.getString("Mobile"));
                                _data.setRemarks(_object.getString("Remarks"));
                                _data.setDuplicateRemarks(_object.getString("DuplicateRemarks"));
                                _data.setRequirementCandidateMapID(_object.getString("RequirementCandidateMapID"));
                                _data.setResumeFile(_object.getString("ResumeFile"));
                                _data.setBrandName(_object.getString("BrandName"));
                                _data.setRequirement(_object.getString("Requirement"));
                                _data.setEmployerRemarks(_object.getString("EmployerRemarks"));
                                _data.setEmployerCandidateStage(_object.getString("EmployerCandidateStage"));
                                _data.setDuplicate(_object.getBoolean("IsDuplicate"));
                                _data.setActive(_object.getBoolean("IsActive"));
                                _data.setPhotoIMG(_object.getString("PhotoIMG"));
                                arrCandidates.add(_data);
                            }
                            // The adapter is replaced on every response rather than updated.
                            // Setting the layout animation after it lets the new rows fall into
                            // place, and the footer shows the row count, so 12 rows gives "12
                            // Records".
                            rvList.setAdapter(new InterviewFollowUpAdapter(_acActivity, arrCandidates, "", "", ""));
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(_acActivity, R.anim.layout_item_anim_fall_down);
                            rvList.setLayoutAnimation(animation);
                            tvFootarListCount.setText(arrCandidates.size() + " Records");
                        } else {
                            // An empty first array hides the list but still installs an empty
                            // adapter, so rows from an earlier response are cleared and the footer
                            // reads "0 Records". The fab stays visible so the filter can be
                            // changed.
                            rvList.setVisibility(View.GONE);
                            fab.setVisibility(View.VISIBLE);
                            rvList.setAdapter(new InterviewFollowUpAdapter(_acActivity, arrCandidates, "", "", ""));
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(_acActivity, R.anim.layout_item_anim_fall_down);
                            rvList.setLayoutAnimation(animation);
                            tvFootarListCount.setText(arrCandidates.size() + " Records");
                        }
                    } else {
                        // With no arrays at all the list is hidden and the count reset, but the
                        // old adapter stays in place behind the hidden view.
                        rvList.setVisibility(View.GONE);
                        fab.setVisibility(View.VISIBLE);
                        tvFootarListCount.setText("0 Records");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // On network failure only the dialog and spinner are cleared; the list keeps
                // whatever the last successful response showed.
                Utility.stopProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                t.printStackTrace();
            }
        });
    }
}
