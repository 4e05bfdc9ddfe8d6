/*
 * Shows one candidate's communication history for a requirement and hosts that candidate's action
 * menu. onCreate fills a header from the Intent extras and wires up the list, swipe refresh and
 * floating button. onResume reloads the list through a stored-procedure call whenever
 * AppApplication.isRefreshCommPageOnBack is set. The floating button opens ActionDialog. Its
 * entries either start other screens or fetch an option list and then open a bottom-sheet picker
 * for a video type, reassignee or sub-stage. The pickers share strVideoTypeID, which the matching
 * send method posts with the mapping ID, and each successful send calls onResume to reload.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.AppApplication;
import com.galrirex.main.R;
import com.galrirex.main.adapters.CommAdapter;
import com.galrirex.main.model.Comm;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.CircleTransformation;
import com.galrirex.main.utils.Constants;
import com.galrirex.main.utils.MyRecyclerHideVisibleScroll;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the candidate details from the launching Intent in fields, plus the filter and picker
 * state. The inner dialog classes are non-static, so they read and write these fields and call the
 * request methods directly.
 */
public class CommActivity extends AppCompatActivity {

    /**
     * Same object as this. It serves as the Context inside anonymous listeners and Retrofit
     * callbacks, where this would mean the listener or callback.
     */
    private Activity _activity = this;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView imgUser;
    private TextView tvName, tvJobTitle, tvAddedOn, tvCandidateStage;
    private TextView tvSource, tvExp, tvCTC, tvHeaderBrandName, tvHeaderJobTitle;
    /**
     * Requirement ID from the extra "ReqID". It is passed to CommAdapter, to the interview address
     * lookup and to the edit screen.
     */
    private String ReqID;
    private String strName, strJobTitle, strAddedOn, strCandidateStage, strHeaderJobTitle;
    private String strSource, strExp, strCTC, strHeaderBrandName, strOwner;
    /**
     * strCommTypeID, FromDate and ToDate form the list filter that mRequestForGetComm sends on
     * every call. "-1" is the first entry of arrCommTypeID, so the default and the reset value
     * both select the filter spinner's first item. Empty dates are sent as empty strings.
     */
    private String strCommTypeID = "-1";
    private String FromDate = "";
    private String ToDate = "";
    RecyclerView rvList;
    public FrameLayout fab;
    public ImageButton fabBtn;
    public View fabShadow;
    /**
     * Static, so every instance of this activity shares it. onCreate sets it false before
     * mFabButtonController reads it.
     */
    public static boolean isFabHidden = false;
    private String RequirementCandidateMapID;
    /**
     * mYear, mMonth and mDay are filled with today's date each time popupForDate runs, and they
     * seed the picker.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;

    /**
     * Three parallel lists filled by mCallCandidateSubStageCBO, where entry i of each list comes
     * from the same row. Any removal must take the same index from all three, or a spinner
     * position maps to the wrong ID.
     */
    private ArrayList<String> arrChangeStageID, arrChangeStageName, arrChangeStageCandidateStageID;
    /**
     * Holds the ID picked in whichever picker ran last (video, reassign or change stage). All
     * three send methods post this one value.
     */
    private String strVideoTypeID = "";

    /**
     * Both mRequestForGetVideoInterviewCBO and mRequestForGetReassignCBO replace these lists. A
     * picker therefore shows whatever the more recent of those two fetches loaded.
     */
    private ArrayList<String> arrVideoID, arrVideoName;

    /**
     * Stage ID from the Intent. It gates the interview entry in ActionDialog and the "already in
     * stage" check, and a successful stage change overwrites it.
     */
    private String strCandidateStageID;
    /**
     * The WhatsApp action treats both "0" and an empty string as "no number".
     */
    private String strCandidatemobile = "0";

    /**
     * Sub-stage name and ID from the first row of the latest list load. The name labels the header
     * stage view, and the ID preselects the change-stage spinner.
     */
    private String strCandidateSubStage = "";
    private String strCandidateSubStageID = "";


    /**
     * Comm type IDs in the same order as the filter spinner's items. A spinner position indexes
     * this list, so changing one order without the other sends the wrong type.
     */
    ArrayList<String> arrCommTypeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_comm);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set true so that the onResume following onCreate loads the list.
        AppApplication.isRefreshCommPageOnBack = true;

        // Example: spinner position 2 reads "-102" from this list, and mRequestForGetComm then
        // sends it as ComModeID.
        arrCommTypeID = new ArrayList<>();
        arrCommTypeID.add("-1");
        arrCommTypeID.add("-100");
        arrCommTypeID.add("-102");
        arrCommTypeID.add("-108");
        arrCommTypeID.add("-101");
        arrCommTypeID.add("-105");
        arrCommTypeID.add("-104");
        arrCommTypeID.add("-107");
        arrCommTypeID.add("-103");
        arrCommTypeID.add("-999");
        arrCommTypeID.add("-998");
        arrCommTypeID.add("-996");
        arrCommTypeID.add("-997");
        arrCommTypeID.add("-109");
        // Reset on every creation, so a true value left behind by a reassign in an earlier
        // instance does not carry into this one.
        isFabHidden = false;
        mInitalView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate always sets the flag, so the first resume always loads.
        if (AppApplication.isRefreshCommPageOnBack) {
            mRequestForGetComm();
        }
        // The next return reloads too, unless the screen opened from here clears the flag.
        AppApplication.isRefreshCommPageOnBack = true;
        // Tells the resume that follows onCreate apart from later ones. Only the later ones raise
        // AppApplication.isOnResumeCalledInCandidatePage, and that includes the direct onResume
        // calls made after a successful send.
        if (isFirstTime) {
            isFirstTime = false;
        } else {
            AppApplication.isOnResumeCalledInCandidatePage = true;
        }
    }

    /**
     * Declared after use but initialized with the instance, so it is already true when onCreate
     * runs.
     */
    private boolean isFirstTime = true;


    /**
     * Method to initial all the views
     */
    private void mInitalView() {
        // Must run after setContentView, since every findViewById here looks in that layout.
        imgUser = findViewById(R.id.imgUser);
        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // The listener turns the spinner on itself. mRequestForGetComm turns it off again in both
        // onResponse and onFailure.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                mRequestForGetComm();
            }
        });
        tvName = findViewById(R.id.tvName);
        tvJobTitle = findViewById(R.id.tvJobTitle);
        tvAddedOn = findViewById(R.id.tvAddedOn);
        tvCandidateStage = findViewById(R.id.tvCandidateStage);
        tvSource = findViewById(R.id.tvSource);
        tvExp = findViewById(R.id.tvExp);
        tvCTC = findViewById(R.id.tvCTC);
        tvHeaderBrandName = findViewById(R.id.tvHeaderBrandName);
        tvHeaderJobTitle = findViewById(R.id.tvHeaderJobTitle);
        // These reads need the launching Intent to carry extras. The header text and every later
        // request depend on the values read here.
        ReqID = getIntent().getExtras().getString("ReqID");
        strCandidatemobile = getIntent().getExtras().getString("Mobile");

        strName = getIntent().getExtras().getString("CandidateName");
        strJobTitle = getIntent().getExtras().getString("CandidateProfile");
        strAddedOn = getIntent().getExtras().getString("AddedOn");
        strCandidateStage = getIntent().getExtras().getString("CandidateStatus");
        strHeaderJobTitle = getIntent().getExtras().getString("JobTitle");
        strSource = getIntent().getExtras().getString("AddedBy");
        strExp = getIntent().getExtras().getString("Exp");
        strCTC = getIntent().getExtras().getString("CTC");
        strHeaderBrandName = getIntent().getExtras().getString("BrandName");
        strOwner = getIntent().getExtras().getString("Owner");
        strCandidateStageID = getIntent().getExtras().getString("CandidateStageID");
        RequirementCandidateMapID = getIntent().getExtras().getString("RequirementCandidateMapID");

        // Logs that the screen opened. The "XXXX" placeholder is replaced by the candidate name in
        // the message template and by the mapping ID in the URL template.
        Utility.getUtilityInstance().mRequestForLogs(_activity,
                Utility.getUtilityInstance().STR_CANDIDATE_INDIV_OPEN_MSG.replace("XXXX", strName),
                Utility.getUtilityInstance().STR_CANDIDATE_INDIV_OPEN_URL.replace("XXXX", RequirementCandidateMapID));
        String strUserIMG = getIntent().getExtras().getString("PhotoIMG");
        // An empty photo path loads the bundled avatar. Otherwise the stored path is appended to a
        // fixed media base address. Both cases crop the image to a circle and show the avatar
        // while it loads.
        if (strUserIMG.equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.avater).placeholder(R.drawable.avater)
                    .transform(new CircleTransformation()).into(imgUser);
        } else {
            Picasso.get().load("https://media.example/" + strUserIMG).
                    placeholder(R.drawable.avater).transform(new CircleTransformation()).into(imgUser);
        }
        tvName.setText(strName);
        tvJobTitle.setText(strJobTitle);
        tvAddedOn.setText(strAddedOn);
        tvSource.setText(strSource);
        tvExp.setText(strExp);
        tvCTC.setText(strCTC);
        tvHeaderBrandName.setText(strHeaderBrandName);
        tvHeaderJobTitle.setText(strHeaderJobTitle);
        // Source text gets the accent color only when the owner extra equals "Other", ignoring
        // case. Any other value uses the black_66 color.
        if (strOwner.equalsIgnoreCase("Other")) {
            tvSource.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            tvSource.setTextColor(getResources().getColor(R.color.black_66));
        }
        // Vertical, non-reversed list. Its adapter is set only when a list response arrives.
        rvList = findViewById(R.id.rvList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());

        // The back arrow goes through onBackPressed, so it gets the same exit animation and flag
        // reset as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();


            }
        });
        // Must run before the scroll listener and the ActionRequire check below, because it
        // assigns fab, fabBtn and fabShadow, which both of those use.
        mFabButtonController();

        // When the scroll helper calls hide, the button moves down by its own height plus 16
        // pixels, so it sits fully below its resting spot. show moves it back to 0.
        rvList.addOnScrollListener(new MyRecyclerHideVisibleScroll() {
            @Override
            public void show() {
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void hide() {
                fab.animate().translationY(fab.getHeight() + 16).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });

        // When the "ActionRequire" extra equals "No" (any case), the container, its button and its
        // shadow are all removed from the layout, so the action menu cannot be opened. Any other
        // value keeps them.
        if (getIntent().getExtras().getString("ActionRequire").equalsIgnoreCase("No")) {
            fab.setVisibility(View.GONE);
            fabBtn.setVisibility(View.GONE);
            fabShadow.setVisibility(View.GONE);
        }
    }

    /**
     * Always writes val into tvCandidateStage, whatever txt is, and then colors txt by stage ID.
     * Only "-101" to "-105" change the background. Any other ID keeps the previous color, so a
     * reload with such an ID leaves the old shade in place.
     */
    private void setColorCandidate(TextView txt, String ID, String val) {
        tvCandidateStage.setText(val);
        if (ID.equalsIgnoreCase("-101")) {//New
            txt.setBackgroundColor(getResources().getColor(R.color.New));
        } else if (ID.equalsIgnoreCase("-102")) {
            txt.setBackgroundColor(getResources().getColor(R.color.screened));
        } else if (ID.equalsIgnoreCase("-103")) {
            txt.setBackgroundColor(getResources().getColor(R.color.Interviewed));
        } else if (ID.equalsIgnoreCase("-104")) {
            txt.setBackgroundColor(getResources().getColor(R.color.Shortlisted));
        } else if (ID.equalsIgnoreCase("-105")) {
            txt.setBackgroundColor(getResources().getColor(R.color.selected));
        }
    }

    /**
     * Loads the grow animation and plays it once on the button container when the screen is built.
     */
    private void mFabButtonController() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_grow);
        fab = findViewById(R.id.myfab_main);
        fabBtn = findViewById(R.id.myfab_main_btn);
        fabShadow = findViewById(R.id.myfab_shadow);
        fab.startAnimation(animation);

        // Each tap builds a new ActionDialog. Constructing it shows the sheet, so the reference is
        // not needed afterwards.
        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionDialog openDialog = new ActionDialog(_activity);
            }
        });

        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for
        // ActionRequire.
        if (isFabHidden) {
            fab.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Method for get comm data using api
     */
    private void mRequestForGetComm() {
        // Calls the stored procedure GetCandidateComms with four named arguments: the mapping ID,
        // the comm type filter, and the from and to dates. The dates are either in the
        // year-month-day digit form built by popupForDate or empty.
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetCandidateComms");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("RequirementCandidateMapID");
        kvObject1.setValue(RequirementCandidateMapID);
        args.add(kvObject1);
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("ComModeID");
        kvObject2.setValue(strCommTypeID);
        args.add(kvObject2);
        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("FromDatestamp");
        kvObject3.setValue(FromDate);
        args.add(kvObject3);
        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("ToDatestamp");
        kvObject4.setValue(ToDate);
        args.add(kvObject4);
        requestList.setArgs(args);
        // A modal progress dialog runs until one of the callbacks stops it. The swipe spinner is
        // stopped in the same places, so both indicators end together.
        Utility.runProgressDialog(this);
        // Each request builds a new service from RetrofitClientInstance. Retrofit delivers the
        // callbacks on the main thread on Android, which is why they update views directly.
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(this).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                // A null body, as Retrofit gives for a non-2xx status, leaves the current list and
                // header unchanged.
                if (response.body() == null) {
                    return;
                }
                try {
                    // getData() returns a JSON string: an array of result sets, each an array of
                    // row objects. Only the first result set is read, and an empty outer array
                    // changes nothing on screen.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        Comm _data;
                        JSONObject _object;
                        ArrayList<Comm> arrComm = new ArrayList<>();
                        // Every key below is read with getString or getBoolean, which throw
                        // JSONException when the key is missing. The catch then skips the whole
                        // update, so one incomplete row keeps the old list on screen.
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                _object = jsonInnerArray.getJSONObject(i);
                                _data = new Comm();
                                _data.setID(_object.getString("ID"));
                                _data.setRequirementCandidateMapID(_object.getString("RequirementCandidateMapID"));
                                _data.setComModeID(_object.getString("ComModeID"));
                                _data.setDescription(_object.getString("Description"));
                                _data.setCreatedOn(_object.getString("CreatedOn"));
                                _data.setCreatedByUserName(_object.getString("CreatedByUserName"));
                                _data.setActionRemarks(_object.getString("ActionRemarks"));
                                _data.setFollowDatetime(_object.getString("FollowDatetime"));
                                _data.setFollowDatestamp(_object.getString("FollowDatestamp"));
                                _data.setFollowTimestamp(_object.getString("FollowTimestamp"));
                                _data.setCallRecordingURL(_object.getString("CallRecordingURL"));
                                _data.setCallRecordingWebViewURL(_object.getString("CallRecordingWebViewURL"));
                                _data.setCallSource(_object.getString("CallSource"));
                                _data.setCallDestination(_object.getString("CallDestination"));
                                _data.setCallDuration(_object.getString("CallDuration"));
                                _data.setWorkStepID(_object.getString("WorkStepID"));
                                _data.setMailFrom(_object.getString("MailFrom"));
                                _data.setMailTo(_object.getString("MailTo"));
                                _data.setMailCC(_object.getString("MailCC"));
                                _data.setMailSubject(_object.getString("MailSubject"));
                                _data.setMailBodyText(_object.getString("MailBodyText"));
                                _data.setMailBodyHtml(_object.getString("MailBodyHtml"));
                                _data.setMailAttachments(_object.getString("MailAttachments"));
                                _data.setIsOutbound(_object.getString("IsOutbound"));
                                _data.setIsOpened(_object.getString("IsOpened"));
                                _data.setIsInterviewShared(_object.getString("IsInterviewShared"));
                                _data.setInterviewMode(_object.getString("InterviewMode"));
                                _data.setInterviewVenue(_object.getString("InterviewVenue"));
                                _data.setInterviewVenueURL(_object.getString("InterviewVenueURL"));
                                _data.setInterviewContactPerson(_object.getString("InterviewContactPerson"));
                                _data.setInterviewFeedbackCandidate(_object.getString("InterviewFeedbackCandidate"));
                                _data.setInterviewFeedbackEmployer(_object.getString("InterviewFeedbackEmployer"));
                                _data.setVendorCandidateInterviewURL(_object.getString("VendorCandidateInterviewURL"));
                                _data.setActionComplete(_object.getBoolean("IsActionComplete"));
                                _data.setSYSCreated(_object.getBoolean("IsSYSCreated"));
                                _data.setIsAttended(_object.getString("IsAttended"));
                                _data.setCandidateSubStageID(_object.getString("CandidateSubStageID"));
                                _data.setCandidateSubStage(_object.getString("CandidateSubStage"));
                                arrComm.add(_data);
                            }
                            // Row 0 supplies the sub-stage shown in the header, so the server's
                            // row order decides which sub-stage counts as current.
                            strCandidateSubStage = arrComm.get(0).getCandidateSubStage();
                            strCandidateSubStageID = arrComm.get(0).getCandidateSubStageID();
                            setColorCandidate(tvCandidateStage, strCandidateStageID, strCandidateSubStage);
                            // A new adapter replaces the old one on every load, and the fall-down
                            // layout animation is attached again for it.
                            rvList.setAdapter(new CommAdapter(CommActivity.this, arrComm, ReqID));
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(CommActivity.this, R.anim.layout_item_anim_fall_down);
                            rvList.setLayoutAnimation(animation);
                        } else {
                            // An empty first result set still installs an empty adapter, which
                            // clears rows from an earlier load, for example after a filter that
                            // matches nothing. The header stage keeps its previous text.
                            rvList.setAdapter(new CommAdapter(CommActivity.this, arrComm, ReqID));
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(CommActivity.this, R.anim.layout_item_anim_fall_down);
                            rvList.setLayoutAnimation(animation);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // A network failure only stops both indicators. The list and header keep their
                // previous content.
                mSwipeRefreshLayout.setRefreshing(false);
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed normally finishes the activity already; the explicit finish repeats
        // it. Then Utility.doAnim applies the "left" transition, and the shared refresh flag is
        // left true after leaving.
        super.onBackPressed();
        finish();
        Utility.doAnim(this, "left");
        AppApplication.isRefreshCommPageOnBack = true;
    }

    private void mCallCandidateSubStageCBO() {
        // Fetches sub-stage options through candidateSubStage_CBO with fixed argument values.
        // ChangeStageCommDialog opens from inside onResponse, so the three lists exist before its
        // setAdapterType reads them.
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("candidateSubStage_CBO");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("CandidateStageID");
        kvObject1.setValue("-1");
        args.add(kvObject1);
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("Type");
        kvObject2.setValue("xxxx");
        args.add(kvObject2);
        requestList.setArgs(args);

        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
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
                        JSONObject _object;
                        // The lists are rebuilt on every fetch. ChangeStageCommDialog removes
                        // entries from them, so reusing a list would lose more entries each time
                        // the dialog opened.
                        arrChangeStageID = new ArrayList<>();
                        arrChangeStageName = new ArrayList<>();
                        arrChangeStageCandidateStageID = new ArrayList<>();
                        for (int i = 0; i < jsonInnerArray.length(); i++) {
                            _object = jsonInnerArray.getJSONObject(i);
                            arrChangeStageID.add(_object.getString("ID"));
                            arrChangeStageName.add(_object.getString("Name"));
                            arrChangeStageCandidateStageID.add(_object.getString("CandidateStage"));
                        }
                        // Opens only when the response has at least one result set. A null body, a
                        // failure or an empty response opens nothing.
                        ChangeStageCommDialog openDialog = new ChangeStageCommDialog(_activity);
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

    private void mRequestForGetVideoInterviewCBO() {
        // Calls GetVidInterviewCBO with no arguments. Each row's ID and Name go into arrVideoID
        // and arrVideoName at the same index, and VideoCommDialog then lists the names.
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetVidInterviewCBO");

        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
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
                        JSONObject _object;
                        arrVideoID = new ArrayList<>();
                        arrVideoName = new ArrayList<>();
                        for (int i = 0; i < jsonInnerArray.length(); i++) {
                            _object = jsonInnerArray.getJSONObject(i);
                            arrVideoID.add(_object.getString("ID"));
                            arrVideoName.add(_object.getString("Name"));
                        }

                        VideoCommDialog openDialog = new VideoCommDialog(_activity);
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
     * Posts the picked video type ID with the mapping ID from the Intent. On "OK" it calls
     * onResume directly, which reloads the list because the refresh flag is true. Any other result
     * shows the server's Message in a toast.
     */
    private void mRequestForSendVideo() {
        Utility.runProgressDialog(_activity);
        // Uses the header-based client rather than the one the procedure requests use, and passes
        // getSendVideo its own parameters instead of a RequestArgument.
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_activity).create(ApiCaller.class);
        Call<UserDetailObject> call = service.getSendVideo(strVideoTypeID,
                getIntent().getStringExtra("RequirementCandidateMapID"));
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {

                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                // Result is compared ignoring case, so "ok" also counts as success.
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    onResume();
                    Toast.makeText(_activity, "Send Successfully", Toast.LENGTH_SHORT).show();
                } else {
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

    /**
     * Posts strVideoTypeID, which here is the sub-stage ID picked in ChangeStageCommDialog,
     * together with the mapping ID.
     */
    private void mRequestForSendChangeStage() {
        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_activity).create(ApiCaller.class);
        Call<UserDetailObject> call = service.getChangeStage(strVideoTypeID,
                getIntent().getStringExtra("RequirementCandidateMapID"));
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {

                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    // Copied before onResume, so the reload and later ActionDialog gating use the
                    // new value, and submitting the same choice again hits the "already in
                    // selected Stage" toast.
                    strCandidateStageID = strVideoTypeID;
                    onResume();
                    Toast.makeText(_activity, "Send Successfully", Toast.LENGTH_SHORT).show();
                } else {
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

    /**
     * Calls GetVendorUserCBOForAssignment. Rows carry their label under "Text" rather than "Name",
     * but they land in the same arrVideoID and arrVideoName lists, replacing any video options
     * loaded earlier.
     */
    private void mRequestForGetReassignCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetVendorUserCBOForAssignment");

        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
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
                        JSONObject _object;
                        arrVideoID = new ArrayList<>();
                        arrVideoName = new ArrayList<>();
                        for (int i = 0; i < jsonInnerArray.length(); i++) {
                            _object = jsonInnerArray.getJSONObject(i);
                            arrVideoID.add(_object.getString("ID"));
                            arrVideoName.add(_object.getString("Text"));
                        }
                        ReassignCommDialog openDialog = new ReassignCommDialog(_activity);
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

    private void mRequestForGetCheckListData() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetRCMChecklist");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("RequirementCandidateMapID");
        kvObject1.setValue(RequirementCandidateMapID);
        args.add(kvObject1);

        requestList.setArgs(args);

        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends the selected user with the mapping ID. isFabHidden is static, so setting it on "OK"
     * outlives this instance until the next onCreate resets it.
     */
    private void mRequestForSendReassign() {
        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_activity).create(ApiCaller.class);
        // The user ID sent here is the one picked in ReassignCommDialog, carried in
        // strVideoTypeID.
        Call<UserDetailObject> call = service.getReassign(strVideoTypeID,
                getIntent().getStringExtra("RequirementCandidateMapID"));
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {

                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    onResume();
                    isFabHidden = true;
                    Toast.makeText(_activity, "Send Successfully", Toast.LENGTH_SHORT).show();
                } else {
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

    /**
     * Looks up saved interview addresses for the requirement through GetInterviewDriveAddresses
     * and chooses the next screen from the result.
     */
    private void mRequestForGetInterviewDetails() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetInterviewDriveAddresses");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementID");
        kvObject2.setValue(ReqID);
        args.add(kvObject2);
        requestList.setArgs(args);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(this).create(ApiCaller.class);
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
                        // One or more rows open SavedAddressInterviewActivity and pass it the raw
                        // data string to parse. No rows open EditInterviewActivity to add an
                        // interview. For example, data "[[]]" leads to the add screen, and "[]"
                        // opens neither screen.
                        if (jsonInnerArray.length() > 0) {
                            jsonInnerArray.getJSONObject(0);
                            Intent i = new Intent(_activity, SavedAddressInterviewActivity.class);
                            i.putExtra("RequirementID", ReqID);
                            i.putExtra("Data", response.body().getData());
                            i.putExtra("RequirementMapID", RequirementCandidateMapID);
                            _activity.startActivity(i);
                            _activity.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                        } else {
                            Intent i = new Intent(_activity, EditInterviewActivity.class);
                            i.putExtra("HeaderString", "Add Interview");
                            i.putExtra("RequirementMapID", RequirementCandidateMapID);
                            i.putExtra("RequirementID", ReqID);
                            _activity.startActivity(i);
                            _activity.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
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
     * Records a click-to-call through Set_ClickToCall_Comm for the given mapping ID. It shows no
     * progress and ignores the response, so the dialer opens without waiting for it.
     */
    private void mRequestForCall(String requirementCandidateMapID) {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("Set_ClickToCall_Comm");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementCandidateMapID");
        kvObject2.setValue(requirementCandidateMapID);
        args.add(kvObject2);
        requestList.setArgs(args);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activity).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {

            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Popup to reassign the candidate
     */
    public class ReassignCommDialog {
        /**
         * Bottom sheet listing the users in arrVideoName. The selection stores the matching
         * arrVideoID entry in strVideoTypeID, and Submit sends it.
         */
        private BottomSheetDialog dialog;
        private Activity activity;
        private Spinner spVideoType;

        public ReassignCommDialog(Activity activity) {
            this.activity = activity;
            createDialog();
        }

        private void createDialog() {
            // The sheet can be cancelled by the back key and the close view, but not by a touch
            // outside, so a stray tap does not discard the choice.
            dialog = new BottomSheetDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.popup_comm_reassign);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            initDialogViews();
        }

        private void initDialogViews() {
            spVideoType = dialog.findViewById(R.id.spVideoType);
            setAdapterType();
            dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            dialog.findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet closes before the request starts, so a failed send leaves no
                    // picker open to retry from.
                    dialog.cancel();
                    mRequestForSendReassign();
                }
            });
        }

        private void setAdapterType() {
            try {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(_activity,
                        R.layout.spinner_item_green, arrVideoName);
                spVideoType.setAdapter(adapter);
                spVideoType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Spinner normally reports its first selection once the adapter is laid
                        // out, so strVideoTypeID holds the first entry's ID even if the user never
                        // changes it.
                        strVideoTypeID = arrVideoID.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Method to popup for Change stage
     */
    public class ChangeStageCommDialog {
        /**
         * Bottom sheet for picking a sub-stage from arrChangeStageName. Submit rules differ for
         * team leads, who are detected by the IS_TEAMLEAD preference equalling "true".
         */
        private BottomSheetDialog dialog;
        private Activity activity;
        private Spinner spVideoType;

        public ChangeStageCommDialog(Activity activity) {
            this.activity = activity;
            createDialog();
        }

        private void createDialog() {
            dialog = new BottomSheetDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.popup_comm_change_stage);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            initDialogViews();
        }

        private void initDialogViews() {
            spVideoType = dialog.findViewById(R.id.spVideoType);
            setAdapterType();
            dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            dialog.findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();

                    // A team lead who picks "-104" goes to Shortlisted_checkListActivity with the
                    // pick as "Stage", and this branch skips the same-stage check. All other picks
                    // are compared with strCandidateStageID first: an equal ID shows a toast,
                    // otherwise mRequestForSendChangeStage runs.
                    if (Utility.getPreferences(_activity, Constants.IS_TEAMLEAD).
                            equalsIgnoreCase("true")) {

                        if (strVideoTypeID.equalsIgnoreCase("-104")) {
                            Intent i = new Intent(CommActivity.this, Shortlisted_checkListActivity.class);
                            i.putExtra("RequirementCandidateMapID", RequirementCandidateMapID);
                            i.putExtra("CandidateName", strName);
                            i.putExtra("Stage", strVideoTypeID);
                            CommActivity.this.startActivity(i);
                            CommActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);

                        } else if (strCandidateStageID.equalsIgnoreCase(strVideoTypeID)) {
                            Toast.makeText(activity, "Candidate already in selected Stage!", Toast.LENGTH_SHORT).show();

                        } else {
                            mRequestForSendChangeStage();
                        }
                    } else {
                        if (strCandidateStageID.equalsIgnoreCase(strVideoTypeID)) {
                            Toast.makeText(activity, "Candidate already in selected Stage!", Toast.LENGTH_SHORT).show();

                        } else {
                            mRequestForSendChangeStage();
                        }
                    }
                }
            });
        }

        private void setAdapterType() {
            System.out.println("Data stss:"+Utility.getPreferences(_activity, Constants.IS_TEAMLEAD));
            System.out.println("Data stss:"+strCandidateStageID);

            // Drops the first row from all three lists at once, keeping them aligned by index.
            arrChangeStageID.remove(0);
            arrChangeStageName.remove(0);
            arrChangeStageCandidateStageID.remove(0);

            // Non-team-leads also lose the row whose CandidateStage is "-104", again at the same
            // index in all three lists. Team leads keep that row, which is how they reach the
            // checklist branch on Submit.
            if (!Utility.getPreferences(_activity, Constants.IS_TEAMLEAD).
                    equalsIgnoreCase("true")) {
                int index = arrChangeStageCandidateStageID.indexOf("-104");
                arrChangeStageID.remove(index);
                arrChangeStageName.remove(index);
                arrChangeStageCandidateStageID.remove(index);
            }


            // Preselects the current sub-stage from the last list load. For example, IDs
            // ["a","b","c"] after removal and strCandidateSubStageID "b" give position 1, and the
            // selection listener then normally sets strVideoTypeID to "b".
            int pre = arrChangeStageID.indexOf(strCandidateSubStageID);
            try {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                        R.layout.spinner_item_green, arrChangeStageName);
                spVideoType.setAdapter(adapter);
                spVideoType.setSelection(pre);
                spVideoType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        strVideoTypeID = arrChangeStageID.get(position);
                        System.out.println("IDs:"+strVideoTypeID);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Popup to send a video interview
     */
    public class VideoCommDialog {
        /**
         * Same sheet shape as ReassignCommDialog, with the video layout. Submit calls
         * mRequestForSendVideo.
         */
        private BottomSheetDialog dialog;
        private Activity activity;
        private Spinner spVideoType;

        public VideoCommDialog(Activity activity) {
            this.activity = activity;
            createDialog();
        }

        private void createDialog() {
            dialog = new BottomSheetDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.popup_comm_vide_interview);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            initDialogViews();
        }

        private void initDialogViews() {
            spVideoType = dialog.findViewById(R.id.spVideoType);
            setAdapterType();
            dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            dialog.findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    mRequestForSendVideo();
                }
            });
        }

        private void setAdapterType() {
            try {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(_activity,
                        R.layout.spinner_item_green, arrVideoName);
                spVideoType.setAdapter(adapter);
                spVideoType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        strVideoTypeID = arrVideoID.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Method to popup for Filter Comm
     */
    public class FilterCommDialog {
        /**
         * Edits the list filter fields in place. The spinner writes strCommTypeID, and the date
         * pickers write FromDate and ToDate as soon as they change, so Close keeps those edits
         * without reloading. Apply reloads with them, and Reset clears them first.
         */
        private BottomSheetDialog dialog;
        private Activity activity;
        private Spinner spinnerRequirement;
        private TextView tvFromDate, tvToDate;

        public FilterCommDialog(Activity activity) {
            this.activity = activity;
            createDialog();
        }

        private void createDialog() {
            dialog = new BottomSheetDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.popup_filter_comm);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            initDialogViews();
        }

        private void initDialogViews() {
            tvFromDate = dialog.findViewById(R.id.tvFromDate);
            tvToDate = dialog.findViewById(R.id.tvToDate);
            // The dialog starts from the current filter. The date views show the stored
            // year-month-day digit strings, not the day-month-year form that popupForDate writes
            // into them later.
            tvFromDate.setText(FromDate);
            tvToDate.setText(ToDate);
            spinnerRequirement = dialog.findViewById(R.id.spinnerRequirement);
            setAdapterType();
            tvFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupForDate(tvFromDate, 1);
                }
            });
            tvToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupForDate(tvToDate, 2);
                }
            });
            dialog.findViewById(R.id.llReset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    FromDate = "";
                    ToDate = "";
                    // Restores the defaults ("-1", the first entry of arrCommTypeID, and empty
                    // dates) and reloads at once.
                    strCommTypeID = "-1";
                    mRequestForGetComm();
                }
            });
            dialog.findViewById(R.id.llApply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    mRequestForGetComm();
                }
            });
            dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
        }

        private void setAdapterType() {
            // Restores the spinner to the current type; for example, strCommTypeID "-108" selects
            // position 3. No adapter is set in this code, so the items are whatever
            // popup_filter_comm supplies.
            int selectedIndex = arrCommTypeID.indexOf(strCommTypeID);
            spinnerRequirement.setSelection(selectedIndex);
            try {
                spinnerRequirement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        strCommTypeID = "" + arrCommTypeID.get(position);
                        System.out.println("Comm Type ID is:" + strCommTypeID);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens a date picker seeded with today's date. whichDate 1 writes FromDate, and any other
         * value writes ToDate.
         */
        public void popupForDate(final TextView txt, final int whichDate) {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // monthOfYear is zero-based, hence the +1, and both month and day are
                            // padded to two digits. Example: monthOfYear 2 and dayOfMonth 5 in
                            // year Y show "05-03-Y" and store "Y0305".
                            String strMonth = "" + (monthOfYear + 1 < 10 ? "0" : "") + (monthOfYear + 1);
                            String strDay = "" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
                            txt.setText(strDay + "-" + strMonth + "-" + year);
                            if (whichDate == 1) {
                                FromDate = year + strMonth + strDay;
                            } else {
                                ToDate = year + strMonth + strDay;
                            }
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
    }

    /**
     * Popup listing the actions for the candidate
     */
    public class ActionDialog {
        /**
         * Menu of candidate actions. Most entries close the sheet and start another screen with
         * the mapping ID. Video, reassign and change stage first fetch their options and then open
         * a picker, and filter opens FilterCommDialog.
         */
        private BottomSheetDialog dialog;
        private Activity activity;
        private LinearLayout llInterview;

        public ActionDialog(Activity activity) {
            this.activity = activity;
            createDialog();
        }

        private void createDialog() {
            dialog = new BottomSheetDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.popup_comm_action);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            initDialogViews();
        }

        private void initDialogViews() {
            llInterview = dialog.findViewById(R.id.llInterview);

            LinearLayout llVideoInterview = dialog.findViewById(R.id.llVideoInterview);
            llVideoInterview.setAlpha((float) 0.2);

            // Interview is enabled only for stage IDs numerically below -103. "-104" and "-105"
            // enable it, while "-103" and "-101" dim it to 0.2 alpha and make it unclickable.
            // parseInt needs a numeric stage ID here.
            if (Integer.parseInt(strCandidateStageID) < -103) {
                llInterview.setVisibility(View.VISIBLE);
                llInterview.setAlpha((float) 1);
                llInterview.setClickable(true);
                llInterview.setEnabled(true);
            } else {
                llInterview.setAlpha((float) 0.2);
                llInterview.setClickable(false);
                llInterview.setEnabled(false);
            }

            // The network check runs before the lookup, so a tap while offline only shows a toast.
            llInterview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (Utility.isNetworkAvailable(CommActivity.this)) {
                        mRequestForGetInterviewDetails();
                    } else {
                        Toast.makeText(activity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.findViewById(R.id.llEditDetails).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", "Edit");
                    bundle.putString("ID", RequirementCandidateMapID);
                    bundle.putString("RequirementID", ReqID);
                    // The edit screen receives Type "Edit", the mapping ID as "ID" and the
                    // requirement ID in a Bundle, with a right-side transition.
                    Utility.doStartActivityWithoutFinishBundle(_activity, CandidateAddEditActivity.class, bundle, "right");

                }
            });
            dialog.findViewById(R.id.llCall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Stores the mapping ID under "CallRequirementCandidateMapID" in preferences,
                    // records the call, then opens the dialer with the Intent's "Mobile" number.
                    // ACTION_DIAL only fills in the number; the user places the call.
                    Utility.SetPreferences(CommActivity.this, "CallRequirementCandidateMapID",
                            getIntent().getExtras().getString("RequirementCandidateMapID"));
                    mRequestForCall(getIntent().getExtras().getString("RequirementCandidateMapID"));
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + getIntent().getExtras().getString("Mobile")));
                    startActivity(intent);
                }
            });
            dialog.findViewById(R.id.llEmailTemplate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i = new Intent(CommActivity.this, CommEmailTemplateActivity.class);
                    i.putExtra("RequirementCandidateMapID", RequirementCandidateMapID);
                    CommActivity.this.startActivity(i);
                    CommActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                }
            });
            dialog.findViewById(R.id.llMarkAsLost).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i = new Intent(CommActivity.this, CommMarkAsLostActivity.class);
                    i.putExtra("RequirementCandidateMapID", RequirementCandidateMapID);
                    CommActivity.this.startActivity(i);
                    CommActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                }
            });
            dialog.findViewById(R.id.llMeeting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i = new Intent(CommActivity.this, CommMeetingActivity.class);
                    i.putExtra("RequirementCandidateMapID", RequirementCandidateMapID);
                    CommActivity.this.startActivity(i);
                    CommActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                }
            });
            // Comment and Tracker open the same CommCommentActivity, told apart only by the
            // "HeaderName" extra.
            dialog.findViewById(R.id.llComment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i = new Intent(CommActivity.this, CommCommentActivity.class);
                    i.putExtra("RequirementCandidateMapID", RequirementCandidateMapID);
                    i.putExtra("HeaderName", "Comment");
                    CommActivity.this.startActivity(i);
                    CommActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                }
            });
            dialog.findViewById(R.id.llTracker).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i = new Intent(CommActivity.this, CommCommentActivity.class);
                    i.putExtra("RequirementCandidateMapID", RequirementCandidateMapID);
                    i.putExtra("HeaderName", "Tracker Feedback");
                    CommActivity.this.startActivity(i);
                    CommActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                }
            });

            // Video, reassign and change stage each fetch their option lists first. Their picker
            // opens from the fetch callback only when data arrives.
            dialog.findViewById(R.id.llVideoInterview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mRequestForGetVideoInterviewCBO();
                }
            });
            dialog.findViewById(R.id.llReassign).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mRequestForGetReassignCBO();
                }
            });
            dialog.findViewById(R.id.llChangeStage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mCallCandidateSubStageCBO();
                }
            });

            dialog.findViewById(R.id.llSMS).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i = new Intent(CommActivity.this, CommSMSTemplateActivity.class);
                    i.putExtra("RequirementCandidateMapID", RequirementCandidateMapID);
                    CommActivity.this.startActivity(i);
                    CommActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                }
            });
            dialog.findViewById(R.id.llWhatsup).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // "0" is the field's default and the empty check covers a blank extra. Either
                    // one stops the WhatsApp screen from opening.
                    if (strCandidatemobile.equalsIgnoreCase("0") || strCandidatemobile.equalsIgnoreCase("")) {
                        Toast.makeText(activity, "Candidate mobile number not found.", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(CommActivity.this, CommWhatsupTemplateActivity.class);
                        i.putExtra("RequirementCandidateMapID", RequirementCandidateMapID);
                        i.putExtra("Mobile", strCandidatemobile);
                        CommActivity.this.startActivity(i);
                        CommActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                    }
                }
            });
            dialog.findViewById(R.id.llFilter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    FilterCommDialog openDialog = new FilterCommDialog(_activity);
                }
            });
            dialog.findViewById(R.id.llView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other entries, the sheet is dismissed only when a resume link
                    // exists, so it stays open behind the "Resume not available!" toast. The link
                    // is passed on as "Url".
                    if (!getIntent().getExtras().getString("ResumeFile").equalsIgnoreCase("")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", getIntent().getExtras().getString("ResumeFile"));
                        Utility.doStartActivityWithoutFinishBundle(_activity, DocumentViewActivity.class, bundle, "right");
                        dialog.dismiss();
                    } else {
                        Toast.makeText(_activity, "Resume not available!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.findViewById(R.id.llUploadCalls).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Opens the upload screen without extras, so it gets no mapping ID from here.
                    Utility.doStartActivityWithoutFinish(_activity, CommUploadCallsActivity.class, "right");
                }
            });
            dialog.findViewById(R.id.llCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }
}
