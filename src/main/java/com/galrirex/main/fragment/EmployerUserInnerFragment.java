/*
 * Shows one tab's list of employer users, loaded through a single "GetEmployerUsers" procedure
 * call whose filter values are read from static fields of EmployeerUserActivity. The view is
 * inflated once and then reused; initialiseView reads the fragment arguments and wires up the
 * list, pull-to-refresh, a floating filter button, and the scroll-driven hiding of that button and
 * the footer count. Tapping the button opens EmployerUserFilterActivity for request code 100, and
 * its returned extras overwrite the shared static filters and trigger a reload. Loads also run
 * from onResume when AppApplication.isOnResumeCalledInCandidatePage is set, and from
 * actionRefresh; each successful response builds a new adapter and updates the footer count.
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
import com.galrirex.main.adapters.EmployerUserAdapter;
import com.galrirex.main.hyrefoxfiles.CandidateActivity;
import com.galrirex.main.hyrefoxfiles.EmployeerUserActivity;
import com.galrirex.main.hyrefoxfiles.EmployerUserFilterActivity;
import com.galrirex.main.interfaces.RefreshCallBack;
import com.galrirex.main.model.EmployerUser;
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

public class EmployerUserInnerFragment extends Fragment implements RefreshCallBack
{

    /**
     * Inflated layout kept across onCreateView calls, so the list, its adapter and its listeners
     * survive when the fragment's view is recreated.
     */
    private View rootView;

    /**
     * Container of the floating button; assigned in mFabButtonController, slid by the scroll
     * listener and made visible after each successful response.
     */
    public FrameLayout fab;

    public ImageButton fabBtn;

    private boolean isNotifiedOrNot = false;


    public View fabShadow;

    /**
     * Footer showing the record count; it slides out together with the fab while scrolling.
     */
    private TextView tvFootarListCount;

    /**
     * Empty-state panel, shown instead of the list when the server returns no rows.
     */
    private LinearLayout llBlank;

    private RecyclerView llList;

    /**
     * Replaced by a new instance on every successful load rather than updated in place.
     */
    private EmployerUserAdapter _adapter;

    /**
     * Taken from the "JobTitle" and "BrandName" arguments and passed unchanged to every new
     * adapter.
     */
    private String strJobTitle, strBrandName;

    /**
     * Its spinner is stopped in both onResponse and onFailure, so it never stays on after a
     * request finishes.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Handles only request code 100, the code the fab button uses, and only when the result is
     * RESULT_OK. The twelve extras are copied into static fields of EmployeerUserActivity, so
     * every reader of those fields sees the new filters. getStringExtra returns null for an absent
     * key, so a missing extra clears that filter to null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK)
        {
            EmployeerUserActivity.EmployerKeywords = data.getStringExtra("EmployerKeywords");
            EmployeerUserActivity.EmployerTypeID = data.getStringExtra("EmployerTypeID");
            EmployeerUserActivity.IndustryID = data.getStringExtra("IndustryID");
            EmployeerUserActivity.EmployerStageID = data.getStringExtra("EmployerStageID");
            EmployeerUserActivity.EmployerSubStageID = data.getStringExtra("EmployerSubStageID");
            EmployeerUserActivity.InterviewScheduled = data.getStringExtra("InterviewScheduled");
            EmployeerUserActivity.InterviewAttended = data.getStringExtra("InterviewAttended");
            EmployeerUserActivity.RecruiterID = data.getStringExtra("RecruiterID");
            EmployeerUserActivity.EmployerID = data.getStringExtra("EmployerID");
            EmployeerUserActivity.FromDate = data.getStringExtra("FromDate");
            EmployeerUserActivity.ToDate = data.getStringExtra("ToDate");
            EmployeerUserActivity.EmployerKeywordsType = data.getStringExtra("EmployerKeywordsType");
            // Reloads with isLoading false, so no progress dialog is shown for a filter change.
            mRequestForGetEmployerUsers(false);
        }
    }

    /**
     * Reloads with the dialog enabled whenever the app-wide flag is set; the flag is not cleared
     * here, so every resume reloads while it stays true.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if (AppApplication.isOnResumeCalledInCandidatePage)
        {
            mRequestForGetEmployerUsers(true);
        }
    }

    /**
     * The first call inflates and initialises the view; later calls return the cached view
     * instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_requirements_inner, container, false);
            // Exceptions from initialiseView are only printed, so a missing argument leaves a
            // partly wired view instead of crashing the fragment.
            try
            {
                initialiseView();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return rootView;
        }
        else
        {
            // A view can have only one parent, so the cached view must be detached from its old
            // container; otherwise adding it to the new container would throw
            // IllegalStateException.
            if (rootView.getParent() != null)
            {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
    }

    /**
     * Requires an arguments bundle containing "ID"; if "ID" is absent, getString returns null and
     * equalsIgnoreCase throws, which the caller catches. The value "-1" keeps the existing
     * CandidateActivity.strRequirementID, and any other value overwrites that shared static field.
     */
    private void initialiseView()
    {
        if (!getArguments().getString("ID").equalsIgnoreCase("-1"))
        {
            CandidateActivity.strRequirementID=getArguments().getString("ID");
        }

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A swipe already reaches this listener with the spinner showing; the reload
                // passes false, so the spinner serves as the only progress indicator.
                mSwipeRefreshLayout.setRefreshing(true);

                mRequestForGetEmployerUsers(false);
            }
        });
        // Overwrites the shared CandidateActivity.strCandidateStage unconditionally, even with
        // null when "CandiID" is missing.
        CandidateActivity.strCandidateStage=getArguments().getString("CandiID");
        strJobTitle = getArguments().getString("JobTitle");
        strBrandName = getArguments().getString("BrandName");

        tvFootarListCount = rootView.findViewById(R.id.tvFootarListCount);
        llBlank = rootView.findViewById(R.id.llBlank);
        llList = rootView.findViewById(R.id.llList);
        // A vertical, non-reversed list, so rows appear top to bottom in server order.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        llList.setLayoutManager(mLayoutManager);
        llList.setItemAnimator(new DefaultItemAnimator());

        // Set Fab Action.
        mFabButtonController();

        // mFabButtonController runs before this listener is added, so fab is already assigned when
        // show or hide fires. hide moves the fab down by its height plus 16 px and the footer by
        // its height plus 100 px; for example, a 56 px fab ends 72 px lower. show returns both
        // views to a translation of 0.
        llList.addOnScrollListener(new MyRecyclerHideVisibleScroll()
        {
            @Override
            public void show()
            {
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void hide()
            {
                fab.animate().translationY(fab.getHeight() + 16).setInterpolator(new AccelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(tvFootarListCount.getHeight() + 100).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });

    }


    /**
     * Looks up the three fab views, plays anim_grow once on the container, and makes the button
     * open the filter screen.
     */
    private void mFabButtonController()
    {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_grow);
        // initialize fab.
        fab = rootView.findViewById(R.id.myfab_main);
        fabBtn = rootView.findViewById(R.id.myfab_main_btn);
        fabShadow = rootView.findViewById(R.id.myfab_shadow);

        fab.startAnimation(animation);

        fabBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), EmployerUserFilterActivity.class);
                // Calling the fragment's own startActivityForResult delivers the result to this
                // fragment's onActivityResult, where request code 100 is matched.
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * isLoading shows a progress dialog only when it is true and the "candidateType" argument
     * equals "1" ignoring case. The same condition guards stopping the dialog in both callbacks,
     * so every dialog that is shown is also stopped. A missing "candidateType" throws a
     * NullPointerException whenever isLoading is true.
     */
    private void mRequestForGetEmployerUsers(final boolean isLoading)
    {
        if (isLoading && getArguments().getString("candidateType").equalsIgnoreCase("1"))
        {
            Utility.runProgressDialog(getActivity());
        }

        // Requirement Request Data.
        RequestArgument requestList = new RequestArgument();
        // The server procedure name; the response data is parsed below as an array of result sets.
        requestList.setProc("GetEmployerUsers");

        // Each filter becomes one key/value pair whose value is read from the static fields at
        // call time, so the latest filter selection is always sent; null filters are passed
        // through as they are.
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("EmployerTypeID");
        kvObject2.setValue(EmployeerUserActivity.EmployerTypeID);
        args.add(kvObject2);

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("IndustryID");
        kvObject3.setValue(EmployeerUserActivity.IndustryID);
        args.add(kvObject3);

        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("EmployerStageID");
        kvObject4.setValue(EmployeerUserActivity.EmployerStageID);
        args.add(kvObject4);

        KeyValueObject kvObject44 = new KeyValueObject();
        kvObject44.setKey("EmployerSubStageID");
        kvObject44.setValue(EmployeerUserActivity.EmployerSubStageID);
        args.add(kvObject44);

        KeyValueObject kvObject6 = new KeyValueObject();
        kvObject6.setKey("InterviewScheduled");
        kvObject6.setValue(EmployeerUserActivity.InterviewScheduled);
        args.add(kvObject6);


        KeyValueObject kvObject7 = new KeyValueObject();
        kvObject7.setKey("InterviewAttended");
        kvObject7.setValue(EmployeerUserActivity.InterviewAttended);
        args.add(kvObject7);

        KeyValueObject kvObject8 = new KeyValueObject();
        kvObject8.setKey("AddedDate_From");
        kvObject8.setValue(EmployeerUserActivity.FromDate);
        args.add(kvObject8);

        KeyValueObject kvObject9 = new KeyValueObject();
        kvObject9.setKey("AddedDate_To");
        kvObject9.setValue(EmployeerUserActivity.ToDate);
        args.add(kvObject9);

        KeyValueObject kvObject10 = new KeyValueObject();
        kvObject10.setKey("RecruiterID");
        kvObject10.setValue(EmployeerUserActivity.RecruiterID);
        args.add(kvObject10);

        // "Tab" carries this fragment's candidateType argument, which lets the same procedure
        // return a different list for each tab.
        KeyValueObject kvObject12 = new KeyValueObject();
        kvObject12.setKey("Tab");
        kvObject12.setValue(getArguments().getString("candidateType"));
        args.add(kvObject12);


        // setArgs receives the same list several times; the last call, made after "Keywords" is
        // added, hands over all 14 pairs whatever setArgs does with earlier calls.
        requestList.setArgs(args);


        KeyValueObject kvObject13 = new KeyValueObject();
        kvObject13.setKey("EmployerID");
        kvObject13.setValue(EmployeerUserActivity.EmployerID);
        args.add(kvObject13);

        KeyValueObject kvObject15 = new KeyValueObject();
        // Always requests the first page of at most 100 rows and no further pages, so the list and
        // its footer count never exceed 100.
        kvObject15.setKey("Page_From");
        kvObject15.setValue("0");
        args.add(kvObject15);

        requestList.setArgs(args);

        KeyValueObject kvObject16 = new KeyValueObject();
        kvObject16.setKey("PageSize");
        kvObject16.setValue("100");
        args.add(kvObject16);

        requestList.setArgs(args);
        KeyValueObject kvObject17 = new KeyValueObject();
        kvObject17.setKey("Keywords");
        kvObject17.setValue(EmployeerUserActivity.EmployerKeywords);
        args.add(kvObject17);

        requestList.setArgs(args);

        // A service is built on every request; enqueue runs asynchronously, and the callbacks
        // below update the views.
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(getActivity()).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        {
            call.enqueue(new Callback<Res>()
                         {
                             @Override
                             public void onResponse(Call<Res> call, Response<Res> response)
                             {
                                 // The same condition as the dialog start, so only a dialog
                                 // actually shown gets stopped.
                                 if (isLoading && getArguments().getString("candidateType").equalsIgnoreCase("1"))
                                 {
                                     Utility.stopProgressDialog();
                                 }
                                 // The spinner is stopped before the null check, so an empty or
                                 // error response does not leave it spinning.
                                 mSwipeRefreshLayout.setRefreshing(false);
                                 // Retrofit gives a null body for non-2xx responses; the method
                                 // returns early and the previous list stays on screen.
                                 if (response.body() == null)
                                 {
                                     return;
                                 }

                                 // Any code other than "200" is ignored silently, leaving the
                                 // current list unchanged.
                                 if (response.body().getCode().equalsIgnoreCase("200"))
                                 {
                                     try {
                                         // The data is a JSON string holding an array of result
                                         // sets, and only the first set is read. For example,
                                         // "[[{…},{…}]]" yields two users.
                                         JSONArray jsonArray = new JSONArray(response.body().getData());
                                         if (jsonArray.length() > 0)
                                         {
                                             JSONArray jsonInnerArray = jsonArray.getJSONArray(0);

                                             ArrayList<EmployerUser> arrEmployerUser = new ArrayList<>();
                                             if (jsonInnerArray.length() > 0)
                                             {
                                                 for (int i = 0; i < jsonInnerArray.length(); i++)
                                                 {
                                                     // getString and getBoolean throw a JSONException
                                                     // when a key is missing; the catch below then drops
                                                     // the whole batch, and the list shown before the
                                                     // request stays.
                                                     JSONObject _object = jsonInnerArray.getJSONObject(i);
                                                     EmployerUser _data = new EmployerUser();

                                                     _data.setID(_object.getString("ID"));
                                                     _data.setEmployerID(_object.getString("EmployerID"));
                                                     _data.setName(_object.getString("Name"));
                                                     _data.setGenderID(_object.getString("GenderID"));
                                                     _data.setGender(_object.getString("Gender"));

                                                     _data.setDOB(_object.getString("DOB"));
                                                     _data.setEmployerStageID(_object.getString("EmployerStageID"));
                                                     _data.setEmployerStage(_object.getString("EmployerStage"));
                                                     _data.setJobTitle(_object.getString("JobTitle"));
                                                     _data.setPhone(_object.getString("Phone"));

                                                     _data.setEmail(_object.getString("Email"));
                                                     _data.setCity(_object.getString("City"));
                                                     _data.setIndustry(_object.getString("Industry"));
                                                     _data.setPhotoIMG(_object.getString("PhotoIMG"));
                                                     _data.setCreatedOn(_object.getString("CreatedOn"));

                                                     _data.setRecruiter(_object.getString("Recruiter"));
                                                     _data.setOwner(_object.getString("Owner"));
                                                     _data.setInterview_Line1(_object.getString("Interview_Line1"));
                                                     _data.setInterview_Line2(_object.getString("Interview_Line2"));
                                                     _data.setInterview_Status(_object.getString("Interview_Status"));

                                                     _data.setCommUnread(_object.getString("CommUnread"));
                                                     _data.setCommCount(_object.getString("CommCount"));
                                                     _data.setRemarks(_object.getString("Remarks"));
                                                     _data.setActive(_object.getBoolean("IsActive"));
                                                     _data.setMobile(_object.getString("Mobile"));

                                                     _data.setBrandName(_object.getString("BrandName"));
                                                     _data.setEmployerSource(_object.getString("EmployerSource"));
                                                     _data.setAttachmentFILE(_object.getString("AttachmentFILE"));

                                                     _data.setEmployerSubStageID(_object.getString("EmployerSubStageID"));
                                                     _data.setEmployerSubStage(_object.getString("EmployerSubStage"));
                                                     _data.setLinkedInURL(_object.getString("LinkedInURL"));
                                                     _data.setDescription(_object.getString("Description"));
                                                     _data.setIncorporationYear(_object.getString("IncorporationYear"));

                                                     _data.setNoOfEmployees(_object.getString("NoOfEmployees"));
                                                     _data.setEmpanelDate(_object.getString("EmpanelDate"));
                                                     _data.setWebsite(_object.getString("Website"));
                                                     _data.setCompanyName(_object.getString("CompanyName"));
                                                     _data.setEmployerType(_object.getString("EmployerType"));


                                                     arrEmployerUser.add(_data);
                                                 }

                                                 // At least one row was parsed, so the list replaces
                                                 // the empty-state panel.
                                                 llBlank.setVisibility(View.GONE);
                                                 llList.setVisibility(View.VISIBLE);
                                                 fab.setVisibility(View.VISIBLE);

                                                 mSetAdapter(arrEmployerUser);
                                             }
                                             else {
                                                 // An empty first result set still goes through
                                                 // mSetAdapter, so the old rows are replaced by an
                                                 // empty adapter and the footer reads "0 Record".
                                                 llBlank.setVisibility(View.VISIBLE);
                                                 llList.setVisibility(View.GONE);
                                                 fab.setVisibility(View.VISIBLE);

                                                 mSetAdapter(arrEmployerUser);
                                             }
                                         }
                                         else
                                         {
                                             // With no result sets at all, the adapter is not
                                             // replaced: the previous rows remain in the hidden
                                             // RecyclerView and only the footer text changes.
                                             llBlank.setVisibility(View.VISIBLE);
                                             llList.setVisibility(View.GONE);
                                             fab.setVisibility(View.VISIBLE);

                                             tvFootarListCount.setText("0 Record");
                                         }

                                       
                                     }
                                     catch (JSONException e)
                                     {

                                         // On a parse failure, the visibility, adapter and footer
                                         // are left exactly as before this response.
                                         e.printStackTrace();
                                     }
                                 }
                             }

                             // Builds a fresh adapter from the parsed rows, the argument-supplied
                             // brand and job title, the shared CandidateActivity.strEmployerID,
                             // and this fragment as its RefreshCallBack. Only sizes above 1 get
                             // "Records", so 0 becomes "0 Record", 1 becomes "1 Record" and 5
                             // becomes "5 Records".
                             private void mSetAdapter(ArrayList<EmployerUser> arrEmployerUser)
                             {
                                 _adapter = new EmployerUserAdapter(getActivity(), arrEmployerUser, strBrandName, strJobTitle, CandidateActivity.strEmployerID, true, EmployerUserInnerFragment.this, getArguments().getString("candidateType"));
                                 llList.setAdapter(_adapter);

                                 if (arrEmployerUser.size() > 1)
                                     tvFootarListCount.setText(arrEmployerUser.size() + " Records");
                                 else
                                     tvFootarListCount.setText(arrEmployerUser.size() + " Record");
                             }

                             // Called on network or conversion failure; it stops the dialog and
                             // spinner and leaves the current list and footer unchanged.
                             @Override
                             public void onFailure(Call<Res> call, Throwable t)
                             {
                                 if (isLoading && getArguments().getString("candidateType").equalsIgnoreCase("1"))
                                 {
                                     Utility.stopProgressDialog();
                                 }
                                 mSwipeRefreshLayout.setRefreshing(false);
                                 t.printStackTrace();
                             }
                         }

            );
        }
    }

    /**
     * This fragment is passed to the adapter as its RefreshCallBack, so the adapter can trigger a
     * reload that shows the dialog on the "1" tab.
     */
    @Override
    public void actionRefresh() {

        mRequestForGetEmployerUsers(true);

    }
}
