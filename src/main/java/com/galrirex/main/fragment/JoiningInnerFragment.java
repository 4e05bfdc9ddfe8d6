/*
 * Shows a filterable list of candidates for joining follow-up, loaded from the server with the
 * "GetCandidates" procedure. The filter values are static fields on JoiningFollowUpActivity. They
 * are read when each request is built, and the filter screen's result overwrites them.
 * onCreateView inflates the layout once and reuses it. initialiseView wires pull-to-refresh, the
 * list, the floating filter button and the scroll hiding, then starts the first load. Each
 * response rebuilds the adapter from the first result set and updates the blank placeholder, the
 * list visibility and the footer record count.
 */
package com.galrirex.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galrirex.main.hyrefoxfiles.FilterJoiningFollowUpNewActivity;
import com.galrirex.main.hyrefoxfiles.JoiningFollowUpActivity;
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

public class JoiningInnerFragment extends Fragment {

    /**
     * Kept across onCreateView calls, so the inflated layout and every listener set in
     * initialiseView survive when the fragment's view is recreated.
     */
    private View rootView;
    private RecyclerView llList;
    private LinearLayout llBlank;

    /**
     * Footer that shows "N Records". The scroll listener slides it out together with the button.
     */
    private TextView tvFootarListCount;
    /**
     * Container of the floating filter button. It is assigned in mFabButtonController, slid by the
     * scroll listener, and made visible after every response that contains an outer array.
     */
    public FrameLayout fab;
    public ImageButton fabBtn;
    public View fabShadow;

    /**
     * Its spinner is switched off in both request callbacks, whether the call succeeds or fails.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 100 matches the filter screen opened from the button click. Only RESULT_OK
        // copies the extras, so a cancelled filter leaves the previous filters in place. Each
        // extra overwrites its static field, and a key absent from the intent sets that field to
        // null.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            System.out.println("ReqID:" + data.getStringExtra("RequirementID"));
            JoiningFollowUpActivity.strEmployerID = data.getStringExtra("EmployerID");
            JoiningFollowUpActivity.strRequirementID = data.getStringExtra("RequirementID");
            JoiningFollowUpActivity.strSubmissionStatus = data.getStringExtra("SubmissionStatus");
            JoiningFollowUpActivity.strCandidateStage = data.getStringExtra("CandidateStage");
            JoiningFollowUpActivity.strCandidateSubStage = data.getStringExtra("CandidateSubStage");
            JoiningFollowUpActivity.strEmpCandidateStage = data.getStringExtra("EmpCandidateStage");
            JoiningFollowUpActivity.strInterviewSchedule = data.getStringExtra("InterviewSchedule");
            JoiningFollowUpActivity.strInterviewAttended = data.getStringExtra("InterviewAttended");
            JoiningFollowUpActivity.strRecruiter = data.getStringExtra("Recruiter");
            JoiningFollowUpActivity.FromDate = data.getStringExtra("FromDate");
            JoiningFollowUpActivity.ToDate = data.getStringExtra("ToDate");
            JoiningFollowUpActivity.Keywords = data.getStringExtra("Keywords");
            // Must run after the assignments above, because the request reads these static fields
            // when it builds its arguments.
            mRequestForGetCandidates();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The first call inflates and initialises. Later calls return the cached view, detached
        // first from its old parent, because Android refuses to add a view that still has a
        // parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pending_touched_interview_followup, container, false);
            // A failure while wiring the views is only printed. The view is still returned,
            // possibly only partly set up.
            try {
                initialiseView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }

        return rootView;
    }

    /**
     * The first request is enqueued before mFabButtonController assigns fab. This works because
     * Retrofit delivers the callback on the main thread after this method returns, so fab is set
     * when the response arrives.
     */
    private void initialiseView() {
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Pull to refresh reloads the candidate list
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Makes sure the spinner is on for the whole request. Both callbacks turn it off.
                mSwipeRefreshLayout.setRefreshing(true);
                mRequestForGetCandidates();
            }
        });

        tvFootarListCount = rootView.findViewById(R.id.tvFootarListCount);

        llBlank = rootView.findViewById(R.id.llBlank);
        llList = rootView.findViewById(R.id.llList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        llList.setLayoutManager(mLayoutManager);
        llList.setItemAnimator(new DefaultItemAnimator());

        mRequestForGetCandidates();


        mFabButtonController();

        // hide() slides the button down by its own height plus 16 px and the footer by its height
        // plus 100 px; a 56 px button ends at translationY 72. show() moves both back to 0. Both
        // use interpolators with factor 2.
        llList.addOnScrollListener(new MyRecyclerHideVisibleScroll() {
            @Override
            public void show() {
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();

            }

            @Override
            public void hide() {
                fab.animate().translationY(fab.getHeight() + 16).setInterpolator(new AccelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(tvFootarListCount.getHeight() + 100).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });
    }

    /**
     * Plays the grow animation on the button container, then looks up the button views. A click
     * opens the filter screen, and its result comes back to onActivityResult under request code
     * 100.
     */
    private void mFabButtonController() {
        // Animation Loading
        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_grow); // Scale

        // FAB's Variables Init
        fab = rootView.findViewById(R.id.myfab_main);
        fabBtn = rootView.findViewById(R.id.myfab_main_btn);
        fabShadow = rootView.findViewById(R.id.myfab_shadow);

        // Adding Animation
        fab.startAnimation(a);

        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), FilterJoiningFollowUpNewActivity.class);
                // Called on the fragment rather than the activity, so the result is delivered to
                // this fragment's onActivityResult.
                startActivityForResult(intent, 100);

            }
        });
    }

    /**
     * Builds a "GetCandidates" request whose key/value arguments mix the static filter fields with
     * fixed values. Tab is "1", InterviewTab is "-1", Page_From is "0" and PageSize is "50", so
     * one page of up to 50 rows is requested. JoiningTab comes from the fragment argument. The
     * call is asynchronous, and the callback fills the list.
     */
    private void mRequestForGetCandidates() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetCandidates");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementID");
        kvObject2.setValue(JoiningFollowUpActivity.strRequirementID);
        args.add(kvObject2);

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("SubmissionStatusID");
        kvObject3.setValue(JoiningFollowUpActivity.strSubmissionStatus);
        args.add(kvObject3);

        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("CandidateStageID");
        kvObject4.setValue(JoiningFollowUpActivity.strCandidateStage);
        args.add(kvObject4);

        KeyValueObject kvObject44 = new KeyValueObject();
        kvObject44.setKey("CandidateSubStageID");
        kvObject44.setValue(JoiningFollowUpActivity.strCandidateSubStage);
        args.add(kvObject44);

        KeyValueObject kvObject5 = new KeyValueObject();
        kvObject5.setKey("EmployerCandidateStageID");
        kvObject5.setValue(JoiningFollowUpActivity.strEmpCandidateStage);
        args.add(kvObject5);

        KeyValueObject kvObject6 = new KeyValueObject();
        kvObject6.setKey("InterviewScheduled");
        kvObject6.setValue(JoiningFollowUpActivity.strInterviewSchedule);
        args.add(kvObject6);

        KeyValueObject kvObject7 = new KeyValueObject();
        kvObject7.setKey("InterviewAttended");
        kvObject7.setValue(JoiningFollowUpActivity.strInterviewAttended);
        args.add(kvObject7);

        KeyValueObject kvObject8 = new KeyValueObject();
        kvObject8.setKey("AddedDate_From");
        kvObject8.setValue(JoiningFollowUpActivity.FromDate);
        args.add(kvObject8);

        KeyValueObject kvObject9 = new KeyValueObject();
        kvObject9.setKey("AddedDate_To");
        kvObject9.setValue(JoiningFollowUpActivity.ToDate);
        args.add(kvObject9);

        KeyValueObject kvObject10 = new KeyValueObject();
        kvObject10.setKey("RecruiterID");
        kvObject10.setValue(JoiningFollowUpActivity.strRecruiter);
        args.add(kvObject10);

        KeyValueObject kvObject11 = new KeyValueObject();
        kvObject11.setKey("Keywords");
        kvObject11.setValue(JoiningFollowUpActivity.Keywords);
        args.add(kvObject11);

        KeyValueObject kvObject12 = new KeyValueObject();
        kvObject12.setKey("Tab");
        kvObject12.setValue("1");
        args.add(kvObject12);

        requestList.setArgs(args);

        KeyValueObject kvObject13 = new KeyValueObject();
        kvObject13.setKey("EmployerID");
        kvObject13.setValue(JoiningFollowUpActivity.strEmployerID);
        args.add(kvObject13);

        KeyValueObject kvObject14 = new KeyValueObject();
        kvObject14.setKey("InterviewTab");
        kvObject14.setValue("-1");
        args.add(kvObject14);

        requestList.setArgs(args);


        KeyValueObject kvObject19 = new KeyValueObject();
        kvObject19.setKey("JoiningTab");
        // Requires the fragment to have been created with an arguments bundle holding
        // "InterviewType". The same key decides below whether a progress dialog is shown.
        kvObject19.setValue(getArguments().getString("InterviewType"));
        args.add(kvObject19);

        requestList.setArgs(args);


        KeyValueObject kvObject15 = new KeyValueObject();
        kvObject15.setKey("Page_From");
        kvObject15.setValue("0");
        args.add(kvObject15);

        requestList.setArgs(args);

        KeyValueObject kvObject16 = new KeyValueObject();
        kvObject16.setKey("PageSize");
        kvObject16.setValue("50");
        args.add(kvObject16);

        requestList.setArgs(args);

        KeyValueObject kvObject20 = new KeyValueObject();
        kvObject20.setKey("VideoInterviewStatus");
        kvObject20.setValue(JoiningFollowUpActivity.VideoInterviewStatus);
        args.add(kvObject20);

        requestList.setArgs(args);


        // Only the tab whose InterviewType is "0" shows the blocking progress dialog; other tabs
        // load with no dialog. The callbacks repeat this same test, so a dialog is closed only
        // when one was opened.
        if (getArguments().getString("InterviewType").equalsIgnoreCase("0")) {
            Utility.runProgressDialog(getActivity());
        }
        ApiCaller service =
                RetrofitClientInstance.getRetrofitInstanceWithAPI(getActivity()).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                if (getArguments().getString("InterviewType").equalsIgnoreCase("0")) {
                    Utility.stopProgressDialog();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // The spinner and dialog are already stopped above, so this early return cannot
                // leave them running. It skips touching views when there is no body or the
                // fragment is no longer attached.
                if (response.body() == null || !isAdded()) {
                    return;
                }
                try {
                    // The data string is an array of result sets, and the first set holds the
                    // candidate rows. For example, "[[{...},{...}]]" gives two candidates and a
                    // footer of "2 Records".
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        ArrayList<Candidates> arrCandidates = new ArrayList<>();
                        if (jsonInnerArray.length() > 0) {
                            llBlank.setVisibility(View.GONE);
                            llList.setVisibility(View.VISIBLE);
                            fab.setVisibility(View.VISIBLE);

                            // Every row must contain every key read here. getString and getBoolean
                            // throw JSONException on a missing key, which ends the whole parse
                            // before a new adapter is set.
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
                                _data.setTrackerSent(_object.getBoolean("IsTrackerSent"));
                                _data.setLeadPreferredCallbackTime(_object.getString("LeadPreferredCallbackTime"));

                                _data.setID(_object.getString("ID"));
                                System.out.println("STage::::" + _object.getString("CandidateSubStage"));
                                System.out.println("STage::::" + _object.getString("CandidateSubStageID"));

                                _data.setCandidateSubStageID(_object.getString("CandidateSubStageID"));
                                _data.setCandidateSubStage(_object.getString("CandidateSubStage"));

                                _data.setPhotoIMG(_object.getString("PhotoIMG"));

                                arrCandidates.add(_data);
                            }

                            // A new adapter is built for each response, passing three empty
                            // strings, so earlier rows are replaced rather than appended.
                            InterviewFollowUpAdapter mAdapter = new InterviewFollowUpAdapter(getActivity(), arrCandidates, "", "", "");
                            llList.setAdapter(mAdapter);

                            // The fall-down layout animation is set on the list for the newly
                            // bound rows.
                            final LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(),
                                    R.anim.layout_item_anim_fall_down);
                            llList.setLayoutAnimation(animation);


                            tvFootarListCount.setText(arrCandidates.size() + " Records");

                        } else {
                            // An empty first result set still binds an empty adapter, so rows from
                            // an earlier filter are cleared, and the footer shows "0 Records".
                            llBlank.setVisibility(View.VISIBLE);
                            llList.setVisibility(View.GONE);
                            // The button stays visible in every outcome, so the filters can be
                            // changed even when nothing matches.
                            fab.setVisibility(View.VISIBLE);

                            InterviewFollowUpAdapter mAdapter = new InterviewFollowUpAdapter(getActivity(), arrCandidates, "", "", "");
                            llList.setAdapter(mAdapter);

                            final LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(),
                                    R.anim.layout_item_anim_fall_down);
                            llList.setLayoutAnimation(animation);

                            tvFootarListCount.setText(arrCandidates.size() + " Records");
                        }
                    } else {
                        // With no result set at all, the placeholder is shown, but the old adapter
                        // is left in place behind the hidden list.
                        llBlank.setVisibility(View.VISIBLE);
                        llList.setVisibility(View.GONE);
                        fab.setVisibility(View.VISIBLE);
                        tvFootarListCount.setText("0 Records");
                    }
                } catch (JSONException e) {
                    // A parse error is only printed. Visibility changes made before the failing
                    // row stay as they were set.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // On failure only the dialog and spinner are stopped. The list keeps its previous
                // contents, and no message is shown.
                if (getArguments().getString("InterviewType").equalsIgnoreCase("0")) {
                    Utility.stopProgressDialog();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                t.printStackTrace();
            }
        });
    }
}
