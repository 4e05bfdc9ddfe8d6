/*
 * Shows the communication history of one employer user, who arrives as a serialized extra, and
 * lets the user act on that person from a bottom-sheet menu. onCreate reads the extras and binds
 * the header and the list. Each onResume reloads the history through the GetEmployerUserComms
 * procedure while the static refresh flag in AppApplication is set. A menu choice either starts
 * another screen or first fetches a choice list, then opens a spinner dialog whose submit posts
 * the picked ID. The filter values (strCommTypeID, FromDate, ToDate) and the picked ID
 * strVideoTypeID are shared fields: the dialogs write them and the request methods read them, so
 * every request uses the latest selection.
 */
package com.galrirex.main.hyrefoxfiles.employer_user_comm;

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
import com.galrirex.main.adapters.EmployerUserCommAdapter;
import com.galrirex.main.hyrefoxfiles.CommUploadCallsActivity;
import com.galrirex.main.hyrefoxfiles.EditInterviewActivity;
import com.galrirex.main.hyrefoxfiles.EmployeerUserActivity;
import com.galrirex.main.hyrefoxfiles.SavedAddressInterviewActivity;
import com.galrirex.main.hyrefoxfiles.Shortlisted_checkListActivity;
import com.galrirex.main.model.Comm;
import com.galrirex.main.model.EmployerUser;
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
 * Hosts one history screen. The dialog classes below are inner, non-static classes, so they read
 * and write this activity's fields and call its request methods directly, with no state passed in.
 */
public class EmployerUserCommActivity extends AppCompatActivity {
    /**
     * Gives anonymous callbacks and inner dialogs a reference to the activity, since inside them
     * "this" refers to the callback object rather than the screen.
     */
    private Activity _activity = this;

    /**
     * Container of the floating action button. The scroll listener slides this view, and the
     * ActionRequire check hides it together with fabBtn and fabShadow.
     */
    public FrameLayout fab;

    public ImageButton fabBtn;

    public View fabShadow;
    /**
     * Set once from the Data extra in mGetAndSetData. The history, call, stage and reassign
     * requests all read its ID from here afterwards.
     */
    private EmployerUser employerUserData;
    private TextView tvName, tvJobTitle, tvSource, tvAddedOn, tvCandidateStage, tvHeaderBrandName, tvHeaderJobTitle;
    private ImageView imgUser;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String strEmployerUserName, strHeaderJobTitle, strJobTitle, strName, strOwner, strSource, strAddedOn,
            strHeaderBrandName;
    /**
     * Maps filter spinner positions to ComModeID values by index. Entry 0, "-1", is the default.
     * The spinner's position is used directly as an index into this list, so the order here must
     * follow the order of the spinner's entries.
     */
    private ArrayList<String> arrCommTypeID;
    /**
     * Sent as ComModeID with every history load. It starts as the first filter entry, returns to
     * it on reset, and changes as soon as the filter spinner reports a selection.
     */
    private String strCommTypeID = "-1";
    /**
     * Written by the date picker as yyyyMMdd strings and sent unchanged as FromDatestamp and
     * ToDatestamp. They stay empty strings until a date is picked or after a reset.
     */
    private String FromDate = "", ToDate = "";
    RecyclerView rvList;
    /**
     * Static, so one value is shared by every instance of this screen. onCreate resets it to
     * false, and a successful reassign sets it to true.
     */
    public static boolean isFabHidden = false;
    /**
     * Refilled with today's date each time the date picker opens, and only used as the picker's
     * starting date.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Holds the ID last reported by whichever spinner dialog was shown: video type, reassign
     * target or sub stage. Every submit reads it, so opening a different dialog replaces the
     * earlier pick.
     */
    private String strVideoTypeID = "";
    /**
     * Parallel lists, ID and label at the same index. The video-type lookup and the reassign
     * lookup each rebuild both lists before opening their own dialog.
     */
    private ArrayList<String> arrVideoID, arrVideoName;
    private String strCandidatemobile = "0";
    /**
     * Three parallel lists filled from EmployerSubstage_CBO, one entry per row, all indexed alike.
     * ChangeStageCommDialog trims them in place before use.
     */
    private ArrayList<String> arrChangeStageID, arrChangeStageName, arrChangeStageCandidateStageID;
    /**
     * Copied from the first history row on each non-empty load. Used to preselect the stage
     * spinner and to refuse a change to the stage the person is already in.
     */
    private String strEmployerSubStage = "", strEmployerSubStageID = "";
    /**
     * Lets onResume tell the first resume after onCreate apart from every later one.
     */
    private boolean isFirstTime = true;
    /**
     * Read from the RequirementCandidateMapID extra in onCreate. It is passed on to the interview
     * screens and the checklist request.
     */
    private String RequirementCandidateMapID;
    /**
     * Read from the ReqID extra in onCreate. It is given to the list adapter and sent as
     * RequirementID in the interview lookup.
     */
    private String ReqID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_employer_user_comm);

        // Hides the status bar so the layout fills the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set before the first onResume runs, so the history always loads when the screen first
        // appears.
        AppApplication.isRefreshCommPageOnBack = true;

        // Filter IDs in the order of the filter spinner's positions; see the field comment for the
        // index rule.
        arrCommTypeID = new ArrayList<>();
        arrCommTypeID.add("-1");
        arrCommTypeID.add("-100");
        arrCommTypeID.add("-102");
        arrCommTypeID.add("-101");
        arrCommTypeID.add("-104");
        arrCommTypeID.add("-103");
        arrCommTypeID.add("-999");
        arrCommTypeID.add("-996");
        isFabHidden = false;
        // getExtras() must be non-null. A screen started without extras fails here, before any
        // view is bound.
        ReqID = getIntent().getExtras().getString("ReqID");
        RequirementCandidateMapID = getIntent().getExtras().getString("RequirementCandidateMapID");
        // Must run after the extras are read. It reaches mGetAndSetData, which sets
        // employerUserData, before onResume first sends a request that reads it.
        mInitalView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume always loads, because onCreate set the flag. A later resume loads only
        // if the flag is still true when the user returns from the screen opened from here.
        if (AppApplication.isRefreshCommPageOnBack) {
            mRequestForGetComm();
        }
        // The next return reloads too, unless the screen opened from here clears the flag.
        AppApplication.isRefreshCommPageOnBack = true;

        // The first resume leaves the candidate-page flag alone. Every later one sets it in
        // AppApplication, including the direct onResume calls made after a successful send.
        if (isFirstTime) {
            isFirstTime = false;
        } else {
            AppApplication.isOnResumeCalledInCandidatePage = true;
        }

    }

    /**
     * Binds views in a set order. The header TextViews come before mGetAndSetData fills them, and
     * mFabButtonController assigns fab before the scroll listener and the ActionRequire check use
     * it.
     */
    private void mInitalView() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // A pull-to-refresh reloads with the current filter. Both result callbacks of
        // mRequestForGetComm stop the spinner again, including the null-body path.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mSwipeRefreshLayout.setRefreshing(true);
                        mRequestForGetComm();
                    }
                }
        );

        tvName = findViewById(R.id.tvName);
        tvJobTitle = findViewById(R.id.tvJobTitle);
        tvAddedOn = findViewById(R.id.tvAddedOn);
        tvCandidateStage = findViewById(R.id.tvCandidateStage);
        tvSource = findViewById(R.id.tvSource);
        tvHeaderBrandName = findViewById(R.id.tvHeaderBrandName);
        tvHeaderJobTitle = findViewById(R.id.tvHeaderJobTitle);
        imgUser = findViewById(R.id.imgUser);
        // Has to follow the findViewById calls above, because it writes straight into those views.
        mGetAndSetData();

        rvList = findViewById(R.id.rvList);

        // Vertical and not reversed, so rows appear top to bottom in the order the server returns
        // them.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Assigns fab, fabBtn and fabShadow. The listener below and the visibility check after it
        // dereference these fields.
        mFabButtonController();

        // hide() moves fab down by its own height plus 16 pixels, so it slides fully past its
        // resting spot. show() brings it back to translation 0. Decelerate on the way in and
        // accelerate on the way out.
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

        // An ActionRequire extra of "No", in any letter case, removes the button container, the
        // button and its shadow from layout. With no button, the action menu and all actions
        // reached from it cannot open.
        if (getIntent().getExtras().getString("ActionRequire").equalsIgnoreCase("No")) {
            fab.setVisibility(View.GONE);
            fabBtn.setVisibility(View.GONE);
            fabShadow.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the header from the EmployerUser passed in the extras, then sends a log entry
     * recording that this person's page was opened.
     */
    private void mGetAndSetData() {
        // The Data extra must hold a serializable EmployerUser. Any other type fails on the cast.
        employerUserData = (EmployerUser) getIntent().getExtras().getSerializable("Data");

        tvName.setText(employerUserData.getName());
        tvJobTitle.setText(employerUserData.getJobTitle());
        tvAddedOn.setText("Added on : " + employerUserData.getCreatedOn());
        tvSource.setText("Added By : " + employerUserData.getRecruiter());
        // An owner of "Other", in any case, shows the Added By line in the accent colour. Every
        // other value uses the grey text colour.
        if (employerUserData.getOwner().equalsIgnoreCase("Other")) {
            tvSource.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            tvSource.setTextColor(getResources().getColor(R.color.black_66));
        }

        tvHeaderBrandName.setText(employerUserData.getBrandName());
        tvHeaderJobTitle.setText(employerUserData.getJobTitle());
        String strUserIMG = employerUserData.getPhotoIMG();
        // An empty photo name loads the bundled avatar drawable. Otherwise the name is appended to
        // a fixed base address and loaded with the avatar as placeholder. Both paths are cropped
        // to a circle by CircleTransformation.
        if (strUserIMG.equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.avater).placeholder(R.drawable.avater)
                    .transform(new CircleTransformation())
                    .into(imgUser);
        } else {
            Picasso.get().load("https://files.hiringapp.example/" + strUserIMG).placeholder(R.drawable.avater)
                    .transform(new CircleTransformation())
                    .into(imgUser);
        }
        // The log message and URL templates each contain "XXXX", which is replaced by the person's
        // name and ID respectively before sending.
        Utility.getUtilityInstance().mRequestForLogs(_activity,
                Utility.getUtilityInstance().STR_CANDIDATE_INDIV_OPEN_MSG.replace("XXXX", employerUserData.getName()),
                Utility.getUtilityInstance().STR_CANDIDATE_INDIV_OPEN_URL.replace("XXXX", employerUserData.getID())
        );

    }

    /**
     * Always sets the stage text on tvCandidateStage, whatever txt is, and colours txt by ID. Five
     * IDs each map to their own colour resource. Any other ID, including an empty string, leaves
     * the background unchanged, so the previous colour stays. The only caller passes
     * tvCandidateStage as txt.
     */
    private void setColorCandidate(TextView txt, String ID, String val) {
        tvCandidateStage.setText(val);
        if (ID.equalsIgnoreCase("-101")) {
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
     * Runs the grow animation on the button container once, when the screen is built. Each tap of
     * the inner button builds and shows a new ActionDialog.
     */
    private void mFabButtonController() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_grow);
        fab = findViewById(R.id.myfab_main);
        fabBtn = findViewById(R.id.myfab_main_btn);
        fabShadow = findViewById(R.id.myfab_shadow);
        fab.startAnimation(animation);
        fabBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new ActionDialog(_activity);
            }
        });

        if (isFabHidden) {
            fab.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the history with four arguments: EmployerUserID from the extra, ComModeID from the
     * filter, and the two date stamps. The same method serves the first load, resumes,
     * pull-to-refresh, filter apply and filter reset, so any change to the filter fields affects
     * all of them.
     */
    private void mRequestForGetComm() {

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetEmployerUserComms");

        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject1 = new KeyValueObject();
        kvObject1.setKey("EmployerUserID");
        kvObject1.setValue(employerUserData.getID());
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

        // The blocking progress dialog started here is stopped in both callbacks, including the
        // null-body early return.
        Utility.runProgressDialog(this);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(this).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                Utility.stopProgressDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                // Retrofit gives a null body for a non-success status. The list and header then
                // keep what they showed before.
                if (response.body() == null) {
                    return;
                }
                try {
                    // getData holds a JSON array of result sets. Only the first set is read, and
                    // each element of it is one history row.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        ArrayList<Comm> arrComm = new ArrayList<>();
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);

                                Comm _data = new Comm();
                                // getString and getBoolean throw JSONException when a key is
                                // missing or cannot be coerced. One such row stops the whole parse
                                // in the catch below, so the list keeps its previous adapter. The
                                // row's EmployerUserID value is stored in the
                                // RequirementCandidateMapID field of Comm.
                                _data.setID(_object.getString("ID"));
                                _data.setRequirementCandidateMapID(_object.getString("EmployerUserID"));
                                _data.setComModeID(_object.getString("ComModeID"));
                                _data.setDescription(_object.getString("Description"));
                                _data.setCreatedOn(_object.getString("CreatedOn"));
                                _data.setCreatedOn_Days(_object.getString("CreatedOn_Days"));
                                _data.setCreatedOn_Time(_object.getString("CreatedOn_Time"));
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
                                _data.setInterviewFeedback(_object.getString("InterviewFeedback"));
                                _data.setVendorCandidateInterviewURL(_object.getString("VendorCandidateInterviewURL"));
                                // These two are read as booleans. The org.json getBoolean also
                                // accepts the strings "true" and "false", but any other value
                                // throws.
                                _data.setActionComplete(_object.getBoolean("IsActionComplete"));
                                _data.setSYSCreated(_object.getBoolean("IsSYSCreated"));
                                _data.setIsAttended(_object.getString("IsAttended"));
                                _data.setEmployerSubStageID(_object.getString("EmployerSubStageID"));
                                _data.setEmployerSubStage(_object.getString("EmployerSubStage"));
                                arrComm.add(_data);
                            }

                            // The first row's sub stage becomes the current stage, so the header
                            // badge and the change-stage guard both follow the server's row order.
                            // Example: rows with sub stages "-103" then "-101" make "-103"
                            // current.
                            strEmployerSubStage = arrComm.get(0).getEmployerSubStage();
                            strEmployerSubStageID = arrComm.get(0).getEmployerSubStageID();

                            setColorCandidate(tvCandidateStage, strEmployerSubStageID, strEmployerSubStage);
                            // A new adapter is created on each load rather than updating the old
                            // one, and the fall-down layout animation is set for its items.
                            rvList.setAdapter(new EmployerUserCommAdapter(_activity, arrComm, ReqID));
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(_activity,
                                    R.anim.layout_item_anim_fall_down);
                            rvList.setLayoutAnimation(animation);
                        } else {
                            rvList.setAdapter(new EmployerUserCommAdapter(_activity, arrComm, ReqID));
                            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(_activity,
                                    R.anim.layout_item_anim_fall_down);
                            rvList.setLayoutAnimation(animation);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                // On a network failure both spinners stop and the error is logged. The list is
                // left unchanged and no message is shown.
                mSwipeRefreshLayout.setRefreshing(false);
                Utility.stopProgressDialog();
                t.printStackTrace();
            }
        });
    }


    /**
     * Closes the screen with a left-slide animation and sets the shared refresh flag back to true.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Utility.doAnim(this, "left");
        AppApplication.isRefreshCommPageOnBack = true;
    }

    /**
     * Fetches the sub stages for the employer stage held in the static
     * EmployeerUserActivity.EmployerStageID. That value is sent together with a fixed Type
     * argument, and the result fills the three parallel lists row by row.
     */
    private void mCallEmployerSubStageCBO() {

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("EmployerSubstage_CBO");

        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("EmployerStageID");
        kvObject3.setValue(EmployeerUserActivity.EmployerStageID);
        args.add(kvObject3);

        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("Type");
        kvObject4.setValue("xxxx");
        args.add(kvObject4);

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
                    if (jsonArray.length() > 0 && jsonArray.getJSONArray(0).length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // New lists are built on every fetch, so rows removed by a previous
                        // ChangeStageCommDialog do not carry over into this one.
                        arrChangeStageID = new ArrayList<>();
                        arrChangeStageName = new ArrayList<>();
                        arrChangeStageCandidateStageID = new ArrayList<>();
                        for (int i = 0; i < jsonInnerArray.length(); i++) {
                            JSONObject _object = jsonInnerArray.getJSONObject(i);
                            arrChangeStageID.add(_object.getString("ID"));
                            arrChangeStageName.add(_object.getString("Name"));
                            // The EmployerStage column goes in the third list. setAdapterType
                            // searches that list for "-104".
                            arrChangeStageCandidateStageID.add(_object.getString("EmployerStage"));
                        }

                        // The dialog opens only when the first result set has rows.
                        new ChangeStageCommDialog(_activity);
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
     * Fetches video interview types with no arguments. Only an empty outer array skips the dialog.
     * An empty first result set still opens it, with an empty spinner.
     */
    private void mRequestForGetVideoInterviewCBO() {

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
                        arrVideoID = new ArrayList<>();
                        arrVideoName = new ArrayList<>();
                        for (int i = 0; i < jsonInnerArray.length(); i++) {
                            JSONObject _object = jsonInnerArray.getJSONObject(i);
                            // IDs and names are added at the same index, so a spinner position
                            // picks the matching ID in VideoCommDialog.
                            arrVideoID.add(_object.getString("ID"));
                            arrVideoName.add(_object.getString("Name"));
                        }

                        new VideoCommDialog(_activity);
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
     * Posts the picked video type with the RequirementCandidateMapID extra, through the
     * header-carrying Retrofit instance rather than the procedure one. A Result of "OK", in any
     * case, triggers a reload and a toast. Anything else shows the server's Message.
     */
    private void mRequestForSendVideo() {
        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_activity).create(ApiCaller.class);
        Call<UserDetailObject> call = service.getSendVideo(
                strVideoTypeID, getIntent().getStringExtra("RequirementCandidateMapID"));
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    // Update  UI here
                    onResume();
                    Toast.makeText(_activity, "Send Successfully", Toast.LENGTH_SHORT).show();

                } else {
                    // Prefixing with "" turns the message into a String for the toast, showing
                    // "null" if the server sent none.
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
     * Posts the picked sub stage for this employer user by ID. It follows the same result handling
     * as the video send.
     */
    private void mRequestForSendChangeStage() {
        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_activity).create(ApiCaller.class);
        Call<UserDetailObject> call = service.getChangeStageEmployerUser(
                strVideoTypeID, employerUserData.getID());
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    // Update  UI here
                    strEmployerSubStageID = strVideoTypeID;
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
     * Fetches the users the employer user can be reassigned to, taking labels from each row's Text
     * field. It reuses arrVideoID and arrVideoName, so these lists hold reassign targets until the
     * next video-type fetch replaces them.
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
                        arrVideoID = new ArrayList<>();
                        arrVideoName = new ArrayList<>();
                        for (int i = 0; i < jsonInnerArray.length(); i++) {
                            JSONObject _object = jsonInnerArray.getJSONObject(i);
                            arrVideoID.add(_object.getString("ID"));
                            arrVideoName.add(_object.getString("Text"));
                        }

                        new ReassignCommDialog(_activity);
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
     * Requests the checklist rows for this requirement-candidate map. The response only stops the
     * progress dialog.
     */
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
     * Posts the picked reassign target with the employer user's ID. On "OK" it reloads and sets
     * the static isFabHidden flag. Otherwise it shows the server's message.
     */
    private void mRequestForSendReassign() {
        Utility.runProgressDialog(_activity);
        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithHeader(_activity).create(ApiCaller.class);
        Call<UserDetailObject> call = service.getReassignEmployerUser(
                strVideoTypeID, employerUserData.getID());
        call.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                Utility.stopProgressDialog();
                if (response.body() == null) {
                    return;
                }
                if (response.body().Result.equalsIgnoreCase("OK")) {
                    // Update  UI here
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

    //dialog
    public class ActionDialog {

        /**
         * Each dialog receives the activity as its context. All of its actions still go through
         * the enclosing screen's fields and methods.
         */
        private Activity activity;
        private LinearLayout llInterview;
        private BottomSheetDialog dialog;

        /**
         * Building the object shows the menu at once. Callers keep no reference, so each tap of
         * the button makes a new menu.
         */
        public ActionDialog(Activity activity) {
            this.activity = activity;
            createDialog();
        }

        /**
         * The sheet has no title and a transparent window background. It can be closed with back
         * or its own buttons, but not by touching outside. Views are looked up and wired only
         * after show, from the dialog's inflated content.
         */
        private void createDialog() {
            dialog = new BottomSheetDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.popup_comm_action_employeruser);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            initDialogViews();
        }

        private void initDialogViews() {
            System.out.println("ID::" + strEmployerSubStageID);

            // Stores the employer user's ID in preferences under CallRequirementCandidateMapID and
            // posts the click-to-call record. It then opens the dialer with the mobile prefilled.
            // ACTION_DIAL only fills in the number and does not place the call, so the app needs
            // no call permission.
            dialog.findViewById(R.id.llCall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    System.out.println("RequirementCandidateMapID::" + employerUserData.getID());
                    System.out.println("Mobile::" + employerUserData.getMobile());
                    Utility.SetPreferences(EmployerUserCommActivity.this,
                            "CallRequirementCandidateMapID", employerUserData.getID());
                    mRequestForCall(employerUserData.getID());
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + employerUserData.getMobile()));
                    startActivity(intent);
                }
            });

            // The template screens receive the employer user's ID under the key
            // RequirementCandidateMapID and slide up over this screen, which stays in the back
            // stack.
            dialog.findViewById(R.id.llEmailTemplate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i = new Intent(EmployerUserCommActivity.this,EmpUserCommEmailTemplateActivity.class);
                    i.putExtra("RequirementCandidateMapID",employerUserData.getID());
                    startActivity(i);
                    overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                }
            });

            dialog.findViewById(R.id.llMeeting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i = new Intent(EmployerUserCommActivity.this,EmployerUserCommMeetingActivity.class);
                    i.putExtra("RequirementCandidateMapID",employerUserData.getID());
                    startActivity(i);
                    overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                }
            });

            // Comment and Tracker open the same screen and differ only in the HeaderName extra.
            dialog.findViewById(R.id.llComment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i = new Intent(EmployerUserCommActivity.this,EmployerUserCommCommentActivity.class);
                    i.putExtra("RequirementCandidateMapID",employerUserData.getID());
                    i.putExtra("HeaderName","Comment");
                    startActivity(i);
                    overridePendingTransition(R.anim.push_up_in, R.anim.no_change);

                }
            });

            // Reassign does not open its dialog here. mRequestForGetReassignCBO opens it from its
            // response callback once the target list is loaded.
            dialog.findViewById(R.id.llReassign).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                    mRequestForGetReassignCBO();
                }
            });

            dialog.findViewById(R.id.llTracker).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i = new Intent(EmployerUserCommActivity.this,EmployerUserCommCommentActivity.class);
                    i.putExtra("RequirementCandidateMapID",employerUserData.getID());
                    i.putExtra("HeaderName","Tracker Feedback");
                    startActivity(i);
                    overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                }
            });

            // Interview first looks up saved addresses. The response decides whether the
            // saved-address screen or the add-interview screen opens.
            llInterview = dialog.findViewById(R.id.llInterview);
            llInterview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mRequestForGetInterviewDetails();
                }
            });

            // The video dialog is opened by the type lookup's callback, after arrVideoID and
            // arrVideoName are rebuilt.
            dialog.findViewById(R.id.llVideoInterview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mRequestForGetVideoInterviewCBO();
                }
            });

            // The stage dialog opens only from the sub-stage lookup's callback, after the three
            // stage lists are filled.
            dialog.findViewById(R.id.llChangeStage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mCallEmployerSubStageCBO();
                }
            });

            dialog.findViewById(R.id.llSMS).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i = new Intent(EmployerUserCommActivity.this,EmpUserCommSMSTemplateActivity.class);
                    i.putExtra("RequirementCandidateMapID",employerUserData.getID());
                    startActivity(i);
                    overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                }
            });

            dialog.findViewById(R.id.llWhatsup).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if(strCandidatemobile.equalsIgnoreCase("0") && strCandidatemobile.equalsIgnoreCase("")){
                        Toast.makeText(activity,"Candidate mobile number not found.",Toast.LENGTH_SHORT).show();
                    }else{
                        // Passes the employer user's ID and mobile to the template screen.
                        Intent i = new Intent(EmployerUserCommActivity.this,EmpUserCommWhatsupTemplateActivity.class);
                        i.putExtra("RequirementCandidateMapID",employerUserData.getID());
                        i.putExtra("Mobile",employerUserData.getMobile());
                        startActivity(i);
                        overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                    }

                }
            });

            // The filter dialog writes straight into this activity's filter fields, and its Apply
            // and Reset buttons reload the list.
            dialog.findViewById(R.id.llFilter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    new FilterCommDialog(_activity);

                }
            });

            dialog.findViewById(R.id.llUploadCallsEmp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Starts the upload-calls screen without finishing this one, using the
                    // right-slide animation.
                    Utility.doStartActivityWithoutFinish(_activity, CommUploadCallsActivity.class, "right");

                }
            });

            dialog.findViewById(R.id.llCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });

            dialog.findViewById(R.id.llAssignToSpoc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // This screen gets the ID under the key EmployerUserID, unlike the template
                    // screens above.
                    Intent i = new Intent(EmployerUserCommActivity.this,EmployerUserCommAssignToSpocActivity.class);
                    i.putExtra("EmployerUserID",employerUserData.getID());
                    startActivity(i);
                    overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                }
            });

        }
    }

    /**
     * Shows the fetched sub stages in a spinner and posts the picked one on submit. It must only
     * be built after mCallEmployerSubStageCBO has filled the three lists, since setAdapterType
     * removes entries from them straight away.
     */
    public class ChangeStageCommDialog {

        private Spinner spVideoType;
        private Activity activity;
        private BottomSheetDialog dialog;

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
            // The spinner must be found before setAdapterType, which sets its adapter and
            // selection.
            spVideoType = dialog.findViewById(R.id.spVideoType);

            setAdapterType();

            dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            // A team lead is recognised by the IS_TEAMLEAD preference being "true", in any case. A
            // team lead who picks "-104" goes to the checklist screen and no change is posted from
            // here. Otherwise a pick equal to the current sub stage ID is refused with a toast,
            // and any other pick posts the change. Example: current "-102" and pick "-102" give
            // the toast and no request.
            dialog.findViewById(R.id.llSubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    if (Utility.getPreferences(_activity, Constants.IS_TEAMLEAD).equalsIgnoreCase("true")) {
                        if (strVideoTypeID.equalsIgnoreCase("-104")) {
                            Intent i = new Intent(EmployerUserCommActivity.this, Shortlisted_checkListActivity.class);
                            i.putExtra("RequirementCandidateMapID", employerUserData.getID());
                            i.putExtra("CandidateName", strName);
                            i.putExtra("Stage", strVideoTypeID);
                            startActivity(i);
                            overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
                        } else {
                            if (strEmployerSubStageID.equalsIgnoreCase(strVideoTypeID)) {

                                Toast.makeText(activity, "Candidate already in selected Stage!", Toast.LENGTH_SHORT).show();

                            } else {
                                mRequestForSendChangeStage();
                            }
                        }
                    } else {
                        if (strEmployerSubStageID.equalsIgnoreCase(strVideoTypeID)) {
                            Toast.makeText(activity, "Candidate already in selected Stage!", Toast.LENGTH_SHORT).show();
                        } else {
                            mRequestForSendChangeStage();
                        }
                    }


                }
            });
        }

        /**
         * This edits the shared lists in place. The first entry of all three lists is dropped.
         * Non-team-leads also lose the entry whose EmployerStage is "-104". Example: rows [A,
         * B(-104), C] become [B, C], and [C] for a non-lead. Running it twice on the same lists
         * would drop more rows, which is why mCallEmployerSubStageCBO rebuilds them before every
         * dialog.
         */
        private void setAdapterType() {
            System.out.println("Data stss:" + Utility.getPreferences(_activity, Constants.IS_TEAMLEAD));
            System.out.println("Data stss:" + strEmployerSubStageID);
            int pre;
            arrChangeStageID.remove(0);
            arrChangeStageName.remove(0);
            arrChangeStageCandidateStageID.remove(0);
            if (!Utility.getPreferences(_activity, Constants.IS_TEAMLEAD).equalsIgnoreCase("true")) {
                int i = arrChangeStageCandidateStageID.indexOf("-104");
                if (i >= 0) {
                    arrChangeStageID.remove(i);
                    arrChangeStageName.remove(i);
                    arrChangeStageCandidateStageID.remove(i);
                }
            }
            // pre is the position of the current sub stage in the trimmed ID list, so the spinner
            // opens on the person's current stage when it is still listed.
            pre = arrChangeStageID.indexOf("" + strEmployerSubStageID);

            try {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_item_green, arrChangeStageName);
                spVideoType.setAdapter(adapter);
                spVideoType.setSelection(pre);
                spVideoType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the trimmed ID list. That list stays aligned with
                        // the names in the adapter because all three lists were trimmed at the
                        // same indexes.
                        strVideoTypeID = arrChangeStageID.get(position);
                        System.out.println("IDs:" + strVideoTypeID);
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
     * Shows the video interview types in a spinner. Submit posts the picked type through
     * mRequestForSendVideo.
     */
    public class VideoCommDialog {

        private Activity activity;
        private Spinner spVideoType;
        private BottomSheetDialog dialog;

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

        /**
         * The adapter shows arrVideoName. Each selection stores the ID at the same index of
         * arrVideoID into strVideoTypeID, which the submit reads.
         */
        private void setAdapterType() {

            try {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity, R.layout.spinner_item_green, arrVideoName);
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
     * Shows the reassign targets loaded by mRequestForGetReassignCBO. Submit posts the pick
     * through mRequestForSendReassign.
     */
    public class ReassignCommDialog {

        private Spinner spVideoType;
        private Activity activity;
        private BottomSheetDialog dialog;

        public ReassignCommDialog(Activity activity) {
            this.activity = activity;
            createDialog();
        }

        private void createDialog() {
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
                    dialog.cancel();
                    mRequestForSendReassign();
                }
            });
        }

        /**
         * Same binding as the video dialog. The lists hold reassign targets here because the
         * reassign lookup rebuilt them just before this dialog opened.
         */
        private void setAdapterType() {

            try {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity,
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


    //Filter dialog
    public class FilterCommDialog {

        private TextView tvFromDate, tvToDate;
        private Spinner spinnerRequirement;
        private Activity activity;
        private BottomSheetDialog dialog;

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

        /**
         * Both date views start with the stored FromDate and ToDate, which are empty until a date
         * has been picked.
         */
        private void initDialogViews() {
            tvFromDate = dialog.findViewById(R.id.tvFromDate);
            tvToDate = dialog.findViewById(R.id.tvToDate);

            tvFromDate.setText(FromDate);
            tvToDate.setText(ToDate);

            spinnerRequirement = dialog.findViewById(R.id.spinnerRequirement);

            setAdapterType();
            tvFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupForDate(tvFromDate, 1);

                }
            });

            tvToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupForDate(tvToDate, 2);
                }
            });

            // Reset clears both dates and sets the type filter back to "-1" before reloading, so
            // the next open of this dialog starts from the defaults.
            dialog.findViewById(R.id.llReset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    FromDate = "";
                    ToDate = "";
                    strCommTypeID = "-1";
                    mRequestForGetComm();
                }
            });

            // Apply only reloads. The picker and spinner have already written the filter fields,
            // so closing with tvClose keeps those changes too, and they take effect on the next
            // load from any path.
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
            // The layout's entries follow CommActivity's list; this screen's list is shorter.
            spinnerRequirement.setAdapter(ArrayAdapter.createFromResource(activity,
                    R.array.arrEmployerUserCommType, R.layout.spinner_item));

            // indexOf gives the spinner position of the current filter ID. The default "-1" is at
            // index 0, so the first entry is shown.
            int selectedIndex = arrCommTypeID.indexOf(strCommTypeID);
            spinnerRequirement.setSelection(selectedIndex);

            try {
                spinnerRequirement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Writes the filter as soon as an item is selected, not when Apply is
                        // pressed.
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
         * Opens a date picker at today's date. whichDate 1 writes FromDate, and any other value
         * writes ToDate; the chosen text view shows the date either way.
         */
        public void popupForDate(TextView txt, int whichDate) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            String strMonth, strDay;
                            // DatePicker months count from zero, so one is added. Month and day
                            // are padded to two digits. Example: monthOfYear 2 and dayOfMonth 5
                            // give "03" and "05", so the view shows 05-03 followed by the year,
                            // and the stored value is the year followed by 0305.
                            int displayMonth = monthOfYear + 1;
                            strMonth = "" + (displayMonth < 10 ? "0" : "") + displayMonth;

                            strDay = "" + ((dayOfMonth < 10) ? "0" : "") + dayOfMonth;
                            txt.setText(strDay
                                    + "-"
                                    + strMonth
                                    + "-"
                                    + year);

                            // Stored as yyyyMMdd for the request
                            if (whichDate == 1) {
                                FromDate = year + "" + strMonth + strDay;
                            } else {
                                ToDate = year + "" + strMonth + strDay;
                            }

                        }


                    }, mYear, mMonth, mDay);
            datePickerDialog.show();

        }
    }

    /**
     * Looks up saved interview addresses for requirement ReqID. With rows in the first result set
     * it opens SavedAddressInterviewActivity and passes along the whole raw data string. With an
     * empty set it opens EditInterviewActivity headed "Add Interview". An empty outer array or a
     * null body opens nothing.
     */
    private void mRequestForGetInterviewDetails() {

        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetInterviewDriveAddresses");

        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("RequirementID");
        kvObject3.setValue(ReqID);
        args.add(kvObject3);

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

                        if (jsonInnerArray.length() > 0) {
                            jsonInnerArray.getJSONObject(0);
                            Intent i = new Intent(_activity, SavedAddressInterviewActivity.class);
                            i.putExtra("RequirementID", ReqID);
                            // The raw response string is passed unchanged, so the next screen
                            // parses the same result-set layout.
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
     * The employer user's ID is sent under the key EmployerUserID. The response
     * is ignored and a failure is only logged, so the dialer opens either way.
     */
    private void mRequestForCall(String empUserID) {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("Set_ClickToCall_Comm_EmployerUser");

        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("EmployerUserID");
        kvObject2.setValue(empUserID);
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
}
