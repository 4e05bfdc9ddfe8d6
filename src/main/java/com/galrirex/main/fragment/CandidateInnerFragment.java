/*
 * Shows one tab of a candidate list, fetched from the server's "GetCandidates" procedure and
 * rendered through CandidateAdapter in a RecyclerView with a floating filter button and a
 * record-count footer. Filter state is not held here but in static fields of CandidateActivity:
 * initialiseView and onActivityResult write those fields, and mRequestForGetCandidates reads them
 * to build each request, so every fragment reading them sees the same filter. A fetch starts from
 * a swipe-to-refresh, from a returned filter screen, from actionRefresh, or from onResume when an
 * application-wide flag is set. The asynchronous callback then rebuilds the adapter and switches
 * between the list and an empty placeholder.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.AppApplication;
import com.galrirex.main.R;
import com.galrirex.main.adapters.CandidateAdapter;
import com.galrirex.main.hyrefoxfiles.CandidateActivity;
import com.galrirex.main.hyrefoxfiles.CandidateFilterActivity;
import com.galrirex.main.interfaces.RefreshCallBack;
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
 * The fragment passes itself into each CandidateAdapter it builds, and as a RefreshCallBack it
 * reloads the list through actionRefresh.
 */
public class CandidateInnerFragment extends Fragment implements RefreshCallBack
{

    /**
     * Kept across view recreation so the same inflated tree, listeners and adapter are reused
     * rather than rebuilt.
     */
    private View rootView;
    private RecyclerView llList;
    private LinearLayout llBlank;
    private CandidateAdapter _adapter;
    public FrameLayout fab;
    public ImageButton fabBtn;
    public View fabShadow;
    private String strJobTitle, strBrandName;
    private TextView tvFootarListCount;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean isNotifiedOrNot=false;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Handles only the filter screen started with request code 100 and a RESULT_OK result; a
     * cancelled result leaves every filter as it was. Each extra overwrites the matching static
     * filter field, so an extra absent from the intent sets that field to null. The list is then
     * refetched without the progress dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if ((requestCode == 100) && (resultCode == Activity.RESULT_OK)){
            CandidateActivity.strEmployerID=data.getStringExtra("EmployerID");
            CandidateActivity.strRequirementID=data.getStringExtra("RequirementID");
            CandidateActivity.strSubmissionStatus=data.getStringExtra("SubmissionStatus");
            CandidateActivity.strCandidateStage=data.getStringExtra("CandidateStage");
            CandidateActivity.strCandidateSubStageID=data.getStringExtra("CandidateSubStage");
            System.out.println("FilterApply::"+CandidateActivity.strCandidateSubStageID);
            CandidateActivity.strEmpCandidateStage=data.getStringExtra("EmpCandidateStage");
            CandidateActivity.strInterviewSchedule=data.getStringExtra("InterviewSchedule");
            CandidateActivity.strInterviewAttended=data.getStringExtra("InterviewAttended");
            CandidateActivity.strRecruiter=data.getStringExtra("Recruiter");
            CandidateActivity.FromDate=data.getStringExtra("FromDate");
            CandidateActivity.ToDate=data.getStringExtra("ToDate");
            CandidateActivity.Keywords=data.getStringExtra("Keywords");
            CandidateActivity.VideoInterviewStatus=data.getStringExtra("VideoInterviewStatus");

            mRequestForGetCandidates(false);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refetch on resume depends entirely on this application-wide flag, which this
        // fragment reads but never clears.
        if (AppApplication.isOnResumeCalledInCandidatePage){
            mRequestForGetCandidates(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once per fragment instance, so initialiseView also runs once. On
        // later calls the cached view is detached from its old parent first, because Android
        // refuses to add a view that already has a parent to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_requirements_inner, container, false);
            // Any exception thrown during setup, such as one from a missing argument bundle, is
            // only printed, which leaves the view partly wired.
            try {
                initialiseView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if ((rootView.getParent()) != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    private void initialiseView() {
        // An "ID" argument of "-1" leaves the shared requirement filter untouched. Any other value
        // selects that requirement for every later request from any tab.
        if (!(getArguments().getString("ID").equalsIgnoreCase("-1"))){
            CandidateActivity.strRequirementID = (getArguments().getString("ID"));
        }
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads without the progress dialog; the swipe spinner is stopped in
                // both the response and the failure callback.
                mSwipeRefreshLayout.setRefreshing(true);
                mRequestForGetCandidates(false);
            }
        });
        // The "CandiID" argument always replaces the shared stage filter, even when it is null, so
        // setting up this tab overwrites a stage chosen earlier.
        CandidateActivity.strCandidateStage = (getArguments().getString("CandiID"));
        strJobTitle = getArguments().getString("JobTitle");
        strBrandName = getArguments().getString("BrandName");
        tvFootarListCount = rootView.findViewById(R.id.tvFootarListCount);
        llBlank = rootView.findViewById(R.id.llBlank);
        llList = rootView.findViewById(R.id.llList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        llList.setLayoutManager(mLayoutManager);
        llList.setItemAnimator(new DefaultItemAnimator());
        // The FAB fields must be assigned before the scroll listener below is attached, because
        // its show and hide callbacks animate fab.
        mFabButtonController();
        // One scroll direction slides the FAB and the footer count back to their laid-out
        // position, and the other pushes them down and out of view.
        llList.addOnScrollListener(new MyRecyclerHideVisibleScroll() {
            @Override
            public void show() {
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();

            }

            @Override
            public void hide() {
                // Offsets are pixels below the laid-out position, based on each view's own height.
                // For example, a 56-pixel FAB moves down 72 and a 40-pixel footer moves down 140.
                fab.animate().translationY(fab.getHeight()+16).setInterpolator(new AccelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(tvFootarListCount.getHeight()+100).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });
    }

    /**
     * Wires the floating filter button. It plays the grow animation once per view setup, and a tap
     * opens CandidateFilterActivity for a result.
     */
    private void mFabButtonController() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_grow);
        fab = rootView.findViewById(R.id.myfab_main);
        fabBtn = rootView.findViewById(R.id.myfab_main_btn);
        fabShadow = rootView.findViewById(R.id.myfab_shadow);

        fab.startAnimation(animation);

        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), CandidateFilterActivity.class);
                // A screen ID of "-1" means the screen was not opened for a single requirement, so
                // the filter screen is told to offer the employer filter.
                if (getArguments().getString("ID").equalsIgnoreCase("-1")){
                    intent.putExtra("VisibleEmployerFilter","YES");
                }else {
                    intent.putExtra("VisibleEmployerFilter","NO");
                }
                // Request code 100 is the code onActivityResult checks before it reads the
                // returned filter extras.
                startActivityForResult(intent, 100);

            }
        });
    }
    /**
     * Builds one GetCandidates request from the current shared filter fields and this tab's
     * "candidateType" argument, sends it, and fills the list from the reply. isLoading decides
     * whether a blocking progress dialog is shown, and only for tab type "1". The same two-part
     * check runs in each callback, so a dialog opened here is closed there.
     */
    private void mRequestForGetCandidates(final boolean isLoading) {
        // The second if is the whole body of the first, so the dialog appears only when isLoading
        // is true and the tab type equals "1" ignoring case.
        if (isLoading)
        if(getArguments().getString("candidateType").equalsIgnoreCase("1")){
            Utility.runProgressDialog(getActivity());
        }

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetCandidates");
        // Arguments go as key/value pairs in list order. Each value is read straight from a static
        // field at call time, so a field that was never set is passed as null.
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementID");
        kvObject2.setValue(CandidateActivity.strRequirementID);
        args.add(kvObject2);

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("SubmissionStatusID");
        kvObject3.setValue(CandidateActivity.strSubmissionStatus);
        args.add(kvObject3);

        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("CandidateStageID");
        kvObject4.setValue(CandidateActivity.strCandidateStage);
        args.add(kvObject4);

        KeyValueObject kvObject44 = new KeyValueObject();
        kvObject44.setKey("CandidateSubStageID");
        System.out.println("FilterApply44::"+CandidateActivity.strCandidateSubStageID);
        kvObject44.setValue(CandidateActivity.strCandidateSubStageID);
        args.add(kvObject44);

        KeyValueObject kvObject5 = new KeyValueObject();
        kvObject5.setKey("EmployerCandidateStageID");
        kvObject5.setValue(CandidateActivity.strEmpCandidateStage);
        args.add(kvObject5);

        KeyValueObject kvObject6 = new KeyValueObject();
        kvObject6.setKey("InterviewScheduled");
        kvObject6.setValue(CandidateActivity.strInterviewSchedule);
        args.add(kvObject6);

        KeyValueObject kvObject7 = new KeyValueObject();
        kvObject7.setKey("InterviewAttended");
        kvObject7.setValue(CandidateActivity.strInterviewAttended);
        args.add(kvObject7);

        KeyValueObject kvObject8 = new KeyValueObject();
        kvObject8.setKey("AddedDate_From");
        kvObject8.setValue(CandidateActivity.FromDate);
        args.add(kvObject8);


        KeyValueObject kvObject9 = new KeyValueObject();
        kvObject9.setKey("AddedDate_To");
        kvObject9.setValue(CandidateActivity.ToDate);
        args.add(kvObject9);

        KeyValueObject kvObject10 = new KeyValueObject();
        kvObject10.setKey("RecruiterID");
        kvObject10.setValue(CandidateActivity.strRecruiter);
        args.add(kvObject10);


        KeyValueObject kvObject11 = new KeyValueObject();
        kvObject11.setKey("Keywords");
        kvObject11.setValue(CandidateActivity.Keywords);
        args.add(kvObject11);

        KeyValueObject kvObject12 = new KeyValueObject();
        // "Tab" carries this fragment's candidateType, so tabs sharing the same filter fields each
        // send their own type.
        kvObject12.setKey("Tab");
        kvObject12.setValue(getArguments().getString("candidateType"));
        args.add(kvObject12);


        requestList.setArgs(args);

        KeyValueObject kvObject13 = new KeyValueObject();
        kvObject13.setKey("EmployerID");
        kvObject13.setValue(CandidateActivity.strEmployerID);
        args.add(kvObject13);

        // InterviewTab and, further down, JoiningTab are always sent as "-1" from this screen.
        KeyValueObject kvObject14 = new KeyValueObject();
        kvObject14.setKey("InterviewTab");
        kvObject14.setValue("-1");
        args.add(kvObject14);

        requestList.setArgs(args);

        // Paging is fixed at row 0 with a page size of 100, so one call asks for at most the first
        // 100 matches.
        KeyValueObject kvObjectPage_From = new KeyValueObject();
        kvObjectPage_From.setKey("Page_From");
        kvObjectPage_From.setValue("0");
        args.add(kvObjectPage_From);

        requestList.setArgs(args);

        KeyValueObject kvObjectPageSize = new KeyValueObject();
        kvObjectPageSize.setKey("PageSize");
        kvObjectPageSize.setValue("100");
        args.add(kvObjectPageSize);

        requestList.setArgs(args);

        KeyValueObject kvObject19 = new KeyValueObject();
        kvObject19.setKey("JoiningTab");
        kvObject19.setValue("-1");
        args.add(kvObject19);

        requestList.setArgs(args);

        KeyValueObject kvObject20 = new KeyValueObject();
        kvObject20.setKey("VideoInterviewStatus");
        kvObject20.setValue(CandidateActivity.VideoInterviewStatus);
        args.add(kvObject20);

        requestList.setArgs(args);


        // A Retrofit service is created for each request. enqueue runs the call off the main
        // thread and delivers both callbacks back on it, where the views are touched.
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(getActivity()).create(ApiCaller.class);

        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // This repeats the exact condition that opened the dialog, so the dialog is closed
                // only when it was shown.
                if (isLoading)
                if(getArguments().getString("candidateType").equalsIgnoreCase("1")){
                    Utility.stopProgressDialog();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // A null body, as with an HTTP error response, leaves the list and footer
                // unchanged once both spinners have stopped.
                if (response.body() == null) {
                    return;
                }
                // Only the body code string "200" is handled; any other code leaves the screen as
                // it was.
                if(response.body().getCode().equalsIgnoreCase("200"))
                {
                    try {
                        // The data string holds a JSON array of result sets. Only the first set,
                        // an array of candidate row objects, is read.
                        JSONArray jsonArray = new JSONArray(response.body().getData());

                        if (jsonArray.length() > 0) {
                            JSONArray jsonInnerArray = jsonArray.getJSONArray(0);

                            ArrayList<Candidates> arrCandidates = new ArrayList<>();

                            if (jsonInnerArray.length() > 0) {
                                for (int i = 0; i < jsonInnerArray.length(); i++)
                                {
                                    // getString and getBoolean throw JSONException when a key is
                                    // missing or cannot be converted. That jumps to the catch
                                    // below, so one incomplete row keeps every row from being
                                    // shown.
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
                                    _data.setEmployerCandidateStageID(_object.getString("EmployerCandidateStageID"));
                                    _data.setDuplicate(_object.getBoolean("IsDuplicate"));
                                    _data.setActive(_object.getBoolean("IsActive"));
                                    _data.setTrackerSent(_object.getBoolean("IsTrackerSent"));
                                    _data.setLeadPreferredCallbackTime(_object.getString("LeadPreferredCallbackTime"));
                                    _data.setID(_object.getString("ID"));
                                    System.out.println("STage::::"+_object.getString("CandidateSubStage"));
                                    System.out.println("STage::::"+_object.getString("CandidateSubStageID"));
                                    _data.setCandidateSubStageID(_object.getString("CandidateSubStageID"));
                                    _data.setCandidateSubStage(_object.getString("CandidateSubStage"));
                                    _data.setPhotoIMG(_object.getString("PhotoIMG"));

                                    arrCandidates.add(_data);

                                }
                                llBlank.setVisibility(View.GONE);
                                llList.setVisibility(View.VISIBLE);
                                fab.setVisibility(View.VISIBLE);
                                mSetAdapter(arrCandidates);
                            } else {
                                llBlank.setVisibility(View.VISIBLE);
                                llList.setVisibility(View.GONE);
                                fab.setVisibility(View.VISIBLE);
                                mSetAdapter(arrCandidates);
                            }
                        } else {
                            // With no result set at all, the placeholder is shown and only the
                            // footer text is reset. The previous adapter stays attached to the
                            // hidden list.
                            llBlank.setVisibility(View.VISIBLE);
                            llList.setVisibility(View.GONE);
                            fab.setVisibility(View.VISIBLE);
                            tvFootarListCount.setText("0 Record");
                        }

                    } catch ( JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            // Replaces the RecyclerView adapter with a new one over the parsed rows, then updates
            // the footer. The boolean argument is true only when CandidateActivity.strJobTitle
            // equals "All Requirements" ignoring case. The job title passed beside it is this
            // fragment's own argument.
            private void mSetAdapter(ArrayList<Candidates> arrCandidatesData) {
                if(CandidateActivity.strJobTitle.equalsIgnoreCase("All Requirements")) {
                    _adapter = new CandidateAdapter(getActivity(), arrCandidatesData, strBrandName, strJobTitle,CandidateActivity.strRequirementID, true,CandidateInnerFragment.this,getArguments().getString("candidateType"));
                    llList.setAdapter(_adapter);

                }
                else
                {
                    _adapter = new CandidateAdapter(getActivity(), arrCandidatesData, strBrandName, strJobTitle,CandidateActivity.strRequirementID, false,CandidateInnerFragment.this,getArguments().getString("candidateType"));
                    llList.setAdapter(_adapter);
                }
                // One or zero rows take the singular and more take the plural: 0 gives "0 Record",
                // 1 gives "1 Record", 3 gives "3 Records".
                if (arrCandidatesData.size() > 1) {
                    tvFootarListCount.setText(arrCandidatesData.size() + " Records");
                } else {
                    tvFootarListCount.setText(arrCandidatesData.size() + " Record");
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // On failure no view changes beyond stopping the spinners, and the previous list
                // stays on screen.
                if (isLoading)
                if(getArguments().getString("candidateType").equalsIgnoreCase("1")){
                    Utility.stopProgressDialog();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Reloads with the current shared filters, showing the progress dialog when this is tab "1".
     */
    @Override
    public void actionRefresh() {
        mRequestForGetCandidates(true);
    }


}
