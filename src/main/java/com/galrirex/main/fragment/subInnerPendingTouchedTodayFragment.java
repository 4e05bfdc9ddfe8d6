/*
 * Shows a pull-to-refresh list of candidates fetched from the server's GetCandidates procedure,
 * filtered by values held in static fields of InterviewFollowUpActivity. The view is built once in
 * onCreateView, which wires the swipe refresh, the list, the floating button and a scroll
 * listener, and then sends the first request. Tapping the floating button opens
 * FilterInterviewFollowUpNewActivity for a result. A successful result overwrites those shared
 * static filter fields and repeats the request, so any other code that reads them also sees the
 * new filters. Each response is parsed into Candidates objects for InterviewFollowUpAdapter, and
 * the footer shows the record count.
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
import com.galrirex.main.hyrefoxfiles.FilterInterviewFollowUpNewActivity;
import com.galrirex.main.hyrefoxfiles.InterviewFollowUpActivity;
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

/**
 * Expects an arguments Bundle holding "InterviewType". Every request reads it with
 * getArguments().getString(...).equalsIgnoreCase, so a missing Bundle or key throws instead of
 * falling back to a default.
 */
public class subInnerPendingTouchedTodayFragment extends Fragment {
    /**
     * Kept across view recreation so onCreateView can hand back the same inflated tree instead of
     * inflating and refetching again.
     */
    private View rootView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView llList;
    /**
     * Public along with fabBtn and fabShadow. It is assigned in mFabButtonController, which runs
     * after the first request is queued; the response callback touches fab only later, on the main
     * thread.
     */
    public FrameLayout fab;
    public ImageButton fabBtn;
    public View fabShadow;
    private LinearLayout llBlank;
    private TextView tvFootarListCount;

    /**
     * Android re-creates fragments through this no-argument constructor, so any data must arrive
     * through the arguments Bundle.
     */
    public subInnerPendingTouchedTodayFragment() {
        // Required empty public constructor
    }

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
        // Only request code 100 (the filter screen) with RESULT_OK is handled, and data is then
        // used without a null check. Cancelling the filter screen leaves the current filters and
        // list as they are.
        if ((requestCode == 100) && (resultCode == Activity.RESULT_OK)) {
            System.out.println("ReqID:" + data.getStringExtra("RequirementID"));
            // Each extra replaces a static field shared with InterviewFollowUpActivity. An extra
            // absent from the Intent makes getStringExtra return null, so that filter becomes null
            // in the next request.
            InterviewFollowUpActivity.strEmployerID = data.getStringExtra("EmployerID");
            InterviewFollowUpActivity.strRequirementID = data.getStringExtra("RequirementID");

            InterviewFollowUpActivity.strCandidateSubStage = data.getStringExtra("CandidateSubStage");
            InterviewFollowUpActivity.strSubmissionStatus = data.getStringExtra("SubmissionStatus");
            InterviewFollowUpActivity.strCandidateStage = data.getStringExtra("CandidateStage");
            InterviewFollowUpActivity.strEmpCandidateStage = data.getStringExtra("EmpCandidateStage");
            InterviewFollowUpActivity.strInterviewSchedule = data.getStringExtra("InterviewSchedule");
            InterviewFollowUpActivity.strInterviewAttended = data.getStringExtra("InterviewAttended");
            InterviewFollowUpActivity.strRecruiter = data.getStringExtra("Recruiter");
            InterviewFollowUpActivity.FromDate = data.getStringExtra("FromDate");
            InterviewFollowUpActivity.ToDate = data.getStringExtra("ToDate");
            InterviewFollowUpActivity.Keywords = data.getStringExtra("Keywords");
            InterviewFollowUpActivity.VideoInterviewStatus = data.getStringExtra("VideoInterviewStatus");
            // Refetches at once with the updated filters. The progress dialog appears only when
            // InterviewType is "0".
            mRequestForGetCandidates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pending_touched_interview_followup, container, false);
            try {
                initialiseView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A cached rootView may still be attached to the container of a previous view; it is
            // detached first, because a View can have only one parent.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }


    /**
     * Order matters here. The list needs its LayoutManager before any adapter arrives, and fab is
     * looked up in mFabButtonController, which must run before the scroll listener's show/hide can
     * use it.
     */
    private void initialiseView() {
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner showing until onResponse or onFailure calls
                // setRefreshing(false).
                mSwipeRefreshLayout.setRefreshing(true);
                mRequestForGetCandidates();
            }
        });

        tvFootarListCount=rootView.findViewById(R.id.tvFootarListCount);


        llBlank = rootView.findViewById(R.id.llBlank);
        llList = rootView.findViewById(R.id.llList);

        // Vertical, non-reversed layout, so rows stack top to bottom in the order the server
        // returns them.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        llList.setLayoutManager(mLayoutManager);


        llList.setItemAnimator(new DefaultItemAnimator());
        // The request is queued before fab is assigned on the next line. This is fine because
        // Retrofit delivers callbacks later on the main thread, after this method returns.
        mRequestForGetCandidates();
        mFabButtonController();

        // MyRecyclerHideVisibleScroll decides when to call show and hide. Here show slides the
        // floating button and footer back to translationY 0 with a decelerating curve, and hide
        // pushes them down off screen.
        llList.addOnScrollListener(new MyRecyclerHideVisibleScroll() {
            @Override
            public void show() {
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void hide() {
                // The offsets are in pixels: the button moves its own height plus 16, and the
                // footer its height plus 100. A 56 px button therefore moves 72 px down.
                fab.animate().translationY((fab.getHeight() + 16)).setInterpolator(new AccelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY((tvFootarListCount.getHeight()+100)).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });
    }

    /**
     * Finds the floating button views, plays the grow animation once on the container, and makes
     * the inner button launch the filter screen.
     */
    private void mFabButtonController() {
        // Load the ScaleAnimation
        Animation scale = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_grow);
        fab = rootView.findViewById(R.id.myfab_main);
        fabBtn = rootView.findViewById(R.id.myfab_main_btn);
        fabShadow = rootView.findViewById(R.id.myfab_shadow);

        fab.startAnimation(scale);
        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentRequirementFilter = new Intent(getActivity(), FilterInterviewFollowUpNewActivity.class);
                // Request code 100 must match the check in onActivityResult, or the returned
                // filters are ignored.
                startActivityForResult(intentRequirementFilter, 100);
            }
        });
    }

    /**
     * Builds a RequestArgument for the "GetCandidates" procedure from the shared static filters
     * plus fixed paging and tab values, then posts it asynchronously. Both callbacks clear the
     * refresh spinner and, for InterviewType "0", the progress dialog.
     */
    private void mRequestForGetCandidates() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetCandidates");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementID");
        kvObject2.setValue(InterviewFollowUpActivity.strRequirementID);
        args.add(kvObject2);
        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("SubmissionStatusID");
        kvObject3.setValue(InterviewFollowUpActivity.strSubmissionStatus);
        args.add(kvObject3);
        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("CandidateStageID");
        kvObject4.setValue(InterviewFollowUpActivity.strCandidateStage);
        args.add(kvObject4);
        KeyValueObject kvObject5 = new KeyValueObject();
        kvObject5.setKey("EmployerCandidateStageID");
        kvObject5.setValue(InterviewFollowUpActivity.strEmpCandidateStage);
        args.add(kvObject5);
        KeyValueObject kvObject6 = new KeyValueObject();
        kvObject6.setKey("InterviewScheduled");
        kvObject6.setValue(InterviewFollowUpActivity.strInterviewSchedule);
        args.add(kvObject6);
        KeyValueObject kvObject7 = new KeyValueObject();
        kvObject7.setKey("InterviewAttended");
        kvObject7.setValue(InterviewFollowUpActivity.strInterviewAttended);
        args.add(kvObject7);
        KeyValueObject kvObject8 = new KeyValueObject();
        kvObject8.setKey("AddedDate_From");
        kvObject8.setValue(InterviewFollowUpActivity.FromDate);
        args.add(kvObject8);
        KeyValueObject kvObject9 = new KeyValueObject();
        kvObject9.setKey("AddedDate_To");
        kvObject9.setValue(InterviewFollowUpActivity.ToDate);
        args.add(kvObject9);
        KeyValueObject kvObject10 = new KeyValueObject();
        kvObject10.setKey("RecruiterID");
        kvObject10.setValue(InterviewFollowUpActivity.strRecruiter);
        args.add(kvObject10);
        KeyValueObject kvObject11 = new KeyValueObject();
        kvObject11.setKey("Keywords");
        kvObject11.setValue(InterviewFollowUpActivity.Keywords);
        args.add(kvObject11);
        KeyValueObject kvObject12 = new KeyValueObject();
        kvObject12.setKey("Tab");
        // Fixed values sent on every call: Tab "1", JoiningTab "-1", and a single page starting at
        // offset 0 with 50 rows. More than 50 matches still shows at most 50 rows, so the footer
        // reads "50 Records".
        kvObject12.setValue("1");
        args.add(kvObject12);
        requestList.setArgs(args);

        KeyValueObject kvObject13 = new KeyValueObject();
        kvObject13.setKey("EmployerID");
        kvObject13.setValue(InterviewFollowUpActivity.strEmployerID);
        args.add(kvObject13);
        KeyValueObject kvObject14 = new KeyValueObject();
        kvObject14.setKey("InterviewTab");
        // The fragment's InterviewType argument goes to the server as InterviewTab, and also
        // decides below whether the progress dialog is shown.
        kvObject14.setValue(getArguments().getString("InterviewType"));
        args.add(kvObject14);
        requestList.setArgs(args);

        KeyValueObject kvObject19 = new KeyValueObject();
        kvObject19.setKey("JoiningTab");
        kvObject19.setValue("-1");
        args.add(kvObject19);
        requestList.setArgs(args);

        KeyValueObject kvObject15 = new KeyValueObject();
        kvObject15.setKey("Page_From");
        // Page_From is always "0" and no later page is requested, so the list is replaced on each
        // call rather than extended.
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
        kvObject20.setValue(InterviewFollowUpActivity.VideoInterviewStatus);
        args.add(kvObject20);
        requestList.setArgs(args);

        KeyValueObject kvObject21 = new KeyValueObject();
        kvObject21.setKey("CandidateSubStageID");
        kvObject21.setValue(InterviewFollowUpActivity.strCandidateSubStage);
        args.add(kvObject21);
        requestList.setArgs(args);

        // The same "0" test is repeated in onResponse and onFailure, so only a dialog opened here
        // is closed there.
        if (getArguments().getString("InterviewType").equalsIgnoreCase("0")) {
            Utility.runProgressDialog(getActivity());
        }
        // service.getProcResult(requestList).enqueue runs off the main thread. A second refresh or
        // filter result before the first reply sends another request, and whichever reply arrives
        // last sets the list.
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(getActivity()).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                if (getArguments().getString("InterviewType").equalsIgnoreCase("0")) {
                    Utility.stopProgressDialog();
                }
                // The spinner and dialog are cleared before the null-body and isAdded checks, so
                // they stop even when the reply is ignored.
                mSwipeRefreshLayout.setRefreshing(false);
                // A null body (for example a non-2xx reply) or a fragment no longer attached ends
                // handling here, and the views keep their previous content.
                if (response.body() == null || !isAdded()) {
                    return;
                }
                try {

                    // getData() is parsed as a JSON array of arrays. Only the first inner array is
                    // read, and each of its objects becomes one candidate row.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {

                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        ArrayList<Candidates> arrCandidates = new ArrayList<>();
                        // The non-empty case shows the list and hides the blank view before
                        // parsing. If a later getString or getBoolean throws, the list stays
                        // visible with its old adapter.
                        if (jsonInnerArray.length() > 0) {
                            llBlank.setVisibility(View.GONE);
                            llList.setVisibility(View.VISIBLE);
                            fab.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                Candidates _data = new Candidates();
                                // getString and getBoolean throw JSONException when a key is
                                // missing, so one incomplete object aborts the whole response and
                                // sets no adapter.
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
                                // These three flags are read as JSON booleans, and getBoolean also
                                // accepts the strings "true" and "false".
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

                            // A new adapter replaces the old one on every response, with the three
                            // extra string arguments passed as empty strings. The fall-down layout
                            // animation is then set for the new rows.
                            llList.setAdapter(new InterviewFollowUpAdapter(getActivity(), arrCandidates, "", "", ""));
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_item_anim_fall_down);
                            llList.setLayoutAnimation(animation);
                            // The count comes from the parsed list: three objects in the inner
                            // array give "3 Records".
                            tvFootarListCount.setText(arrCandidates.size() + " Records");
                        } else {
                            // An empty inner array shows the blank view, yet still sets an empty
                            // adapter and "0 Records", so the old rows are cleared.
                            llBlank.setVisibility(View.VISIBLE);
                            llList.setVisibility(View.GONE);
                            fab.setVisibility(View.VISIBLE);

                            llList.setAdapter(new InterviewFollowUpAdapter(getActivity(), arrCandidates, "", "", ""));
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_item_anim_fall_down);
                            llList.setLayoutAnimation(animation);
                            tvFootarListCount.setText(arrCandidates.size() + " Records");
                        }
                    } else {
                        // An empty outer array shows the blank view and "0 Records" but keeps the
                        // previous adapter, which only matters because the list is hidden.
                        llBlank.setVisibility(View.VISIBLE);
                        llList.setVisibility(View.GONE);
                        fab.setVisibility(View.VISIBLE);
                        tvFootarListCount.setText("0 Records");
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; nothing is shown to the user, and the views
                    // stay in whatever state was set before the error.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // On a network or conversion failure, only the dialog and spinner are cleared; the
                // list and footer keep their last state.
                if (getArguments().getString("InterviewType").equalsIgnoreCase("0")) {
                    Utility.stopProgressDialog();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                t.printStackTrace();
            }
        });
    }
}
