/*
 * Lists candidates returned by the "GetCandidatesAll" server procedure, filtered by employer,
 * requirement and keyword values held in static fields. Those fields start at "-1", "-1" and
 * empty. They are set by the search box or by the result of the filter screen and reset to their
 * defaults by onBackPressed. On start the list is fetched only if a keyword is already stored;
 * otherwise the blank view is shown. mRequestForGetCandidates reads the three statics, and its
 * callback fills the adapter, the footer count and the visibility of the list, blank view and fab.
 * A scroll listener slides the fab and the footer out of view while scrolling and back again.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.adapters.AllCandidatesAdapter;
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

public class AllCandidatesActivity extends AppCompatActivity {

    //region  "Declaration"
    private Activity _acActivity = AllCandidatesActivity.this;
    private EditText edSearchExplore;
    private TextView tvFootarListCount;

    private LinearLayout llBlank;

    private RecyclerView rvList;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    //endregion

    public static String strEmployerID = "-1", strRequirementID = "-1", strKeywords = "";
    /**
     * The fab container is a public field because the scroll listener and the response callback
     * both change its position and visibility.
     */
    public FrameLayout fab;
    public ImageButton fabBtn;
    public View fabShadow;


    //region  "Override"

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_candidates_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initialiseView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 100 pairs with the startActivityForResult call in mFabButtonController;
        // other codes and cancelled results are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The returned values overwrite the static filters that mRequestForGetCandidates
            // reads, so they stay in force for later refreshes too.
            strEmployerID = data.getStringExtra("EmployerID");
            strRequirementID = data.getStringExtra("RequirementID");
            strKeywords = data.getStringExtra("Keywords");
            // Fetches directly, without the non-empty keyword check in mCallAPI, so a filter with
            // no keywords still loads results.
            mRequestForGetCandidates();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resetting the statics after super means the next launch of this screen starts unfiltered
        // instead of inheriting the last search.
        strEmployerID = "-1";
        strRequirementID = "-1";
        strKeywords = "";
    }

    //endregion

    //region  "Functions"

    private void initialiseView() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // Refreshes with the current static filters and does not check the network first.
                mRequestForGetCandidates();
            }
        });
        edSearchExplore = findViewById(R.id.edSearchExplore);
        tvFootarListCount = findViewById(R.id.tvFootarListCount);
        llBlank = findViewById(R.id.llBlank);
        rvList = findViewById(R.id.rvList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(_acActivity, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());


        // On a first open strKeywords is empty, so this only shows the blank view; a keyword kept
        // in the static field triggers an immediate fetch.
        mCallAPI(strKeywords);

        mFabButtonController();

        // Slides the fab and footer off and back on screen, based on the show and hide calls made
        // by this listener.
        rvList.addOnScrollListener(new MyRecyclerHideVisibleScroll() {
            @Override
            public void show() {
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void hide() {
                // Moves the fab down by its own height plus 16 px and the footer by its height
                // plus 100 px, e.g. a 56 px fab ends 72 px lower.
                fab.animate().translationY(fab.getHeight() + 16).setInterpolator(new AccelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(tvFootarListCount.getHeight() + 100).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });
        // The header view acts as a back button, so it also resets the static filters.
        findViewById(R.id.ttfLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        edSearchExplore.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() is read here; the soft keyboard is hidden before the
                    // search starts.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    // The typed text becomes the stored keyword, so an empty search shows the
                    // blank view and sends no request.
                    strKeywords = edSearchExplore.getText().toString();
                    mCallAPI(strKeywords);
                    return true;
                }
                return false;
            }
        });
    }

    private void mCallAPI(String strKey) {
        // Any keyword of at least one character shows the list and fetches it; the employer and
        // requirement filters are read from the statics inside the request.
        if (strKey.length() > 0) {
            llBlank.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
            mRequestForGetCandidates();
        } else {
            llBlank.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the grow animation on the fab and makes its button open the filter screen, whose
     * result arrives in onActivityResult with code 100.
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
                Intent intent = new Intent(_acActivity, FilterAllCandidatesActivity.class);
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Sends RequirementID, EmployerID and Keywords in that order as key/value arguments, using the
     * static values; untouched filters go out as "-1", "-1" and "".
     */
    private void mRequestForGetCandidates() {

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetCandidatesAll");
        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementID");
        kvObject2.setValue(strRequirementID);
        args.add(kvObject2);

        KeyValueObject kvObject13 = new KeyValueObject();
        kvObject13.setKey("EmployerID");
        kvObject13.setValue(strEmployerID);
        args.add(kvObject13);

        KeyValueObject kvObject14 = new KeyValueObject();
        kvObject14.setKey("Keywords");
        kvObject14.setValue(strKeywords);
        args.add(kvObject14);

        requestList.setArgs(args);

        Utility.runProgressDialog(_acActivity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // The dialog and spinner are stopped before the null-body check, so they close on
                // an empty body too.
                Utility.stopProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.body() == null) {
                    return;
                }
                // Unlike the activity-log screen, the response code is not checked here; any body
                // whose data parses as a JSON array is used.
                try {
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        // Only the first inner array is read as the row list, e.g. [[{...}]] gives
                        // one candidate.
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        ArrayList<Candidates> arrCandidates = new ArrayList<>();
                        // With rows present, the list and fab are shown in place of the blank view
                        // and the footer shows the count, e.g. "12 Records".
                        if (jsonInnerArray.length() > 0) {
                            llBlank.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                            fab.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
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
                                _data.setMobile(_object.getString("Mobile"));
                                _data.setRemarks(_object.getString("Remarks"));
                                _data.setDuplicateRemarks(_object.getString("DuplicateRemarks"));
                                _data.setRequirementCandidateMapID(_object.getString("RequirementCandidateMapID"));
                                _data.setResumeFile(_object.getString("ResumeFile"));
                                _data.setBrandName(_object.getString("BrandName"));
                                _data.setRequirement(_object.getString("Requirement"));
                                _data.setEmployerRemarks(_object.getString("EmployerRemarks"));
                                _data.setEmployerCandidateStage(_object.getString("EmployerCandidateStage"));
                                _data.setPhotoIMG(_object.getString("PhotoIMG"));
                                // IsDuplicate and IsActive are read as booleans; a missing or
                                // non-boolean value throws and drops the whole batch in the catch.
                                _data.setDuplicate(_object.getBoolean("IsDuplicate"));
                                _data.setActive(_object.getBoolean("IsActive"));
                                arrCandidates.add(_data);
                            }
                            // The three empty strings are passed to the adapter as they stand, and
                            // a new adapter replaces any previous one on each load.
                            AllCandidatesAdapter _mAdapter = new AllCandidatesAdapter(_acActivity, arrCandidates, "", "", "");
                            rvList.setAdapter(_mAdapter);
                            // The fall-down layout animation is set after the adapter so the new
                            // rows animate in.
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(_acActivity, R.anim.layout_item_anim_fall_down);
                            rvList.setLayoutAnimation(animation);
                            tvFootarListCount.setText(arrCandidates.size() + " Records");
                        } else {
                            // With an empty inner array an empty adapter replaces the old rows and
                            // the footer reads "0 Records", while the fab stays visible so filters
                            // can still be changed.
                            rvList.setVisibility(View.GONE);
                            fab.setVisibility(View.VISIBLE);
                            AllCandidatesAdapter _mAdapter = new AllCandidatesAdapter(_acActivity, arrCandidates, "", "", "");
                            rvList.setAdapter(_mAdapter);
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(_acActivity, R.anim.layout_item_anim_fall_down);
                            rvList.setLayoutAnimation(animation);
                            tvFootarListCount.setText(arrCandidates.size() + " Records");
                        }
                    } else {
                        // An empty outer array hides the list and sets the count to "0 Records"
                        // without replacing the adapter.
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
                // On a transport failure the dialog and spinner are cleared and the list stays as
                // it was.
                Utility.stopProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                t.printStackTrace();
            }
        });
    }

    //endregion

}
