/*
 * Shows a list of call quality records fetched from the server, with a text box that narrows the
 * loaded list locally and a bottom-sheet dialog that sets server-side filters. Filter choices live
 * in the activity's string fields, so they persist while the activity lives and are sent with
 * every list request made in onResume, on pull-to-refresh, or on Apply and Reset in the dialog.
 * Opening the dialog loads the team and employer lists, and picking an employer loads that
 * employer's requirements. Each dropdown keeps a parallel ID list and name list, with a "-1"
 * placeholder first meaning no filter.
 */
package com.galrirex.main.hyrefoxfiles;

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
import android.text.Editable;
import android.text.TextWatcher;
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
import com.galrirex.main.adapters.CallQAAdapter;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.MyRecyclerHideVisibleScroll;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallQAActivity extends AppCompatActivity {

    /**
     * Kept alongside this so anonymous listeners and callbacks can pass the activity as a Context
     * without qualifying it.
     */
    private Activity _acActivity = this;
    private EditText edSearchFilter;
    private TextView tvHeaderBrandName;
    private LinearLayout llCross, llFab, llBlank;
    private RecyclerView llList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CallQAAdapter _mAdapter;

    /**
     * Arguments passed unchanged to RequestCallQA; this class never reassigns the draw, start,
     * length, search, date or duration values. A length of "9999" asks for up to that many rows in
     * one call, and the list's text search is done locally by the adapter instead.
     */
    private String strDraw = "1";
    private String strStart = "0";
    private String strLength = "9999";
    private String strSearchValue = "";
    private String strFromDate = "";
    private String strToDate = "";
    /**
     * Filter IDs where "-1" means no filter; each is set as soon as a dialog spinner item is
     * picked, not when Apply is pressed.
     */
    private String strRequirementID = "-1";
    private String strEmployerID = "-1";
    private String strFromCallDuration = "0";
    private String strToCallDuration = "9999";
    private String strfilterVendorUserTLID = "-1";
    private String strfilterTeamMemberID = "-1";
    private String strfilterScore = "-1";

    public ImageButton fabBtn;
    public FrameLayout fab;
    public View fabShadow;
    private Spinner spEmployer, spRequirement, spTeam, spRating;

    /**
     * Parallel lists: the name at index i is shown in a spinner and the ID at the same index is
     * stored on selection, so both lists must always be filled together.
     */
    private List<String> arrEmployerID = new ArrayList<>();
    private List<String> arrEmployerName = new ArrayList<>();
    private List<String> arrRequirementID = new ArrayList<>();
    private List<String> arrRequirementName = new ArrayList<>();
    private List<String> arrTeamID = new ArrayList<>();
    private List<String> arrTeamName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        // Hides the status bar for this screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Any exception in logging or view setup is only printed, so the screen can open with only
        // part of its views wired.
        try {
            /*Request for logs*/
            Utility.getUtilityInstance().mRequestForLogs(_acActivity, Utility.getUtilityInstance().STR_CALLQA_OPEN_MSG, Utility.getUtilityInstance().STR_CALLQA_OPEN_URL);
            initialiseView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialiseView() {
        edSearchFilter = findViewById(R.id.edSearchFilter);
        // Filters on every edit by lowercasing the text with the default locale and handing it to
        // the current adapter.
        edSearchFilter.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String text = edSearchFilter.getText().toString().toLowerCase(Locale.getDefault());
                System.out.println("Print:" + (text));
                // The adapter is null until the first response with at least one row, so text
                // typed before that filters nothing.
                if (_mAdapter != null) {
                    _mAdapter.filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        llCross = findViewById(R.id.llCross);
        llCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which passes an empty string to the
                // adapter's filter.
                edSearchFilter.setText("");
            }
        });

        llFab = findViewById(R.id.llFab);
        llFab.setVisibility(View.VISIBLE);

        tvHeaderBrandName = findViewById(R.id.tvHeaderBrandName);
        tvHeaderBrandName.setText("Call QA");

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh skips the progress dialog (isLoading false) because the swipe indicator
                // already shows progress; it is stopped in both response callbacks or here when
                // offline.
                mSwipeRefreshLayout.setRefreshing(true);
                if (Utility.isNetworkAvailable(CallQAActivity.this)) {
                    mRequestForCallQA(false);
                } else {
                    Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        llBlank = findViewById(R.id.llBlank);
        llList = findViewById(R.id.llList);
        // Vertical, non-reversed list.
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(_acActivity, LinearLayoutManager.VERTICAL, false);
        llList.setLayoutManager(mLayoutManager);
        llList.setItemAnimator(new DefaultItemAnimator());

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Must run before the scroll listener is added, because show and hide use the fab field it
        // assigns.
        mFabButtonController();

        /*recycler view listener*/
        llList.addOnScrollListener(new MyRecyclerHideVisibleScroll() {
            @Override
            public void show() {
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void hide() {
                // Slides the fab down by its own height plus 16 pixels so it leaves the screen
                // while scrolling; show moves it back to offset 0.
                fab.animate().translationY(fab.getHeight() + 16).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });
    }

    /*Ghost floating button*/
    private void mFabButtonController() {
        //load fab animation
        Animation animation = AnimationUtils.loadAnimation(_acActivity, R.anim.anim_grow);

        //get components
        fab = findViewById(R.id.myfab_main);
        fabBtn = findViewById(R.id.myfab_main_btn);
        fabShadow = findViewById(R.id.myfab_shadow);

        //start animation
        fab.startAnimation(animation);

        //fab behaviours
        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on every tap; its constructor shows it and rebinds the
                // activity's spinner fields to the new dialog's views.
                new FilterDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on each return to the screen, so the list is reloaded with the
        // current filter fields each time.
        if (Utility.isNetworkAvailable(CallQAActivity.this)) {
            mRequestForCallQA(true);
        } else {
            Toast.makeText(_acActivity, "Please check internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the current filter fields to RequestCallQA and replaces the adapter with the returned
     * rows. The isLoading flag decides whether a progress dialog is shown and later stopped, so
     * both callbacks check it before stopping.
     */
    private void mRequestForCallQA(final boolean isLoading) {
        if (isLoading) {
            Utility.runProgressDialog(_acActivity);
        }
        ApiCaller mService = RetrofitClientInstance.getRetrofitInstanceWithHeader(_acActivity).create(ApiCaller.class);
        Call<UserDetailObject> mCall = mService.RequestCallQA(strDraw, strStart, strLength, strSearchValue, strFromDate, strToDate,
                strRequirementID, strEmployerID, strFromCallDuration, strToCallDuration, strfilterVendorUserTLID, strfilterTeamMemberID, strfilterScore);
        mCall.enqueue(new Callback<UserDetailObject>() {
            @Override
            public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
                if (isLoading) {
                    Utility.stopProgressDialog();
                }
                // Ends the pull-to-refresh spinner whether or not this request came from a swipe.
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // An empty data list shows the blank view and hides the list, keeping the
                    // previous adapter attached but hidden.
                    if (response.body().getData().size() > 0) {
                        // A new adapter is made per response, so any local text filter applied to
                        // the old adapter is not carried over.
                        _mAdapter = new CallQAAdapter(_acActivity, response.body().getData());
                        llList.setAdapter(_mAdapter);
                        llBlank.setVisibility(View.GONE);
                        llList.setVisibility(View.VISIBLE);
                    } else {
                        llBlank.setVisibility(View.VISIBLE);
                        llList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UserDetailObject> call, Throwable t) {
                if (isLoading) {
                    Utility.stopProgressDialog();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Loads team members for the filter dialog via the "GetTeamMembers" procedure with
     * ParentUserID "-1". Unlike the employer and requirement loads, it shows no progress dialog.
     */
    private void mRequestForGetTeamCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetTeamMembers");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("ParentUserID");
        kvObject2.setValue("-1");
        args.add(kvObject2);
        requestList.setArgs(args);

        ApiCaller mService = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> mCall = mService.getProcResult(requestList);
        mCall.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                if (response.body() == null) {
                    return;
                }
                try {
                    // The response data is a JSON string holding an array of result sets; only the
                    // first set is read, one object per team member.
                    JSONArray jsonArray = new JSONArray(response.body().getData());
                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        // Lists are cleared and refilled so that reopening the dialog does not
                        // append duplicates; the placeholder is inserted first so position 0
                        // always maps to "-1".
                        arrTeamID.clear();
                        arrTeamName.clear();
                        arrTeamID.add("-1");
                        arrTeamName.add("- Select team member -");
                        // For example, two members give IDs ["-1", id1, id2] and names ["- Select
                        // team member -", name1, name2].
                        for (int i = 0; i < jsonInnerArray.length(); i++) {
                            JSONObject _object = jsonInnerArray.getJSONObject(i);
                            arrTeamID.add(_object.getString("UserID"));
                            arrTeamName.add(_object.getString("Name"));
                        }
                        setAdapterTeam();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void setAdapterTeam() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(_acActivity, R.layout.spinner_item, arrTeamName);
            spTeam.setAdapter(adapter);
            // Restores the saved team filter by finding its ID's position, so reopening the dialog
            // shows the earlier choice.
            spTeam.setSelection(arrTeamID.indexOf(strfilterTeamMemberID));
            spTeam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the pick immediately; it is sent with the next list request even if
                    // the dialog is closed without Apply.
                    strfilterTeamMemberID = arrTeamID.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Employer CBO*/
    private void mRequestForGetEmployerCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetEmployerCBO");

        Utility.runProgressDialog(_acActivity);
        ApiCaller mService = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> mCall = mService.getProcResult(requestList);
        mCall.enqueue(new Callback<Res>() {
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

                        arrEmployerID.clear();
                        arrEmployerName.clear();
                        arrEmployerID.add("-1");
                        arrEmployerName.add("- Select Employer -");

                        // The spinner is only given a new adapter when at least one employer came
                        // back.
                        if (jsonInnerArray.length() > 0) {
                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                arrEmployerID.add(_object.getString("ID"));
                                arrEmployerName.add(_object.getString("BrandName"));
                            }
                            setAdapterEmployer();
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

    private void setAdapterEmployer() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(_acActivity, R.layout.spinner_item, arrEmployerName);
            spEmployer.setAdapter(adapter);
            // Restores the saved employer by position of its ID in the refilled list.
            spEmployer.setSelection(arrEmployerID.indexOf(strEmployerID));
            spEmployer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Besides storing the ID, every employer selection reloads the requirement
                    // list for that employer. Spinner also reports the selection made when the
                    // adapter is set, so opening the dialog loads requirements for the restored
                    // employer.
                    strEmployerID = arrEmployerID.get(position);
                    if (Utility.isNetworkAvailable(_acActivity)) {
                        mRequestForGetRequirementCBO();
                    } else {
                        Toast.makeText(_acActivity, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Requirement name*/

    private void mRequestForGetRequirementCBO() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetRequirementCBO");
        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("EmployerID");
        kvObject3.setValue(strEmployerID);
        args.add(kvObject3);
        requestList.setArgs(args);

        Utility.runProgressDialog(_acActivity);
        ApiCaller mService = RetrofitClientInstance.getRetrofitInstanceWithAPI(_acActivity).create(ApiCaller.class);
        Call<Res> mCall = mService.getProcResult(requestList);
        mCall.enqueue(new Callback<Res>() {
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
                        arrRequirementID.clear();
                        arrRequirementName.clear();
                        arrRequirementID.add("-1");
                        arrRequirementName.add("- Select Requirement -");

                        if (jsonInnerArray.length() > 0) {
                            // When no employer is chosen ("-1"), any rows the server returns are
                            // ignored and only the placeholder is offered.
                            if (!strEmployerID.equalsIgnoreCase("-1")) {
                                for (int i = 0; i < jsonInnerArray.length(); i++) {
                                    JSONObject _object = jsonInnerArray.getJSONObject(i);
                                    arrRequirementID.add(_object.getString("ID"));
                                    arrRequirementName.add(_object.getString("Name"));
                                }
                            }
                        }
                        // An employer with no requirements gets the placeholder alone, so no
                        // requirement of the previous employer stays picked.
                        setAdapterRequirement();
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
     * strRequirementID is not cleared when the employer changes. If the old ID is in the new list
     * it stays selected; otherwise the spinner falls back to the placeholder, whose pick sets "-1".
     */
    private void setAdapterRequirement() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(_acActivity, R.layout.spinner_item, arrRequirementName);
            spRequirement.setAdapter(adapter);
            spRequirement.setSelection(arrRequirementID.indexOf(strRequirementID));
            spRequirement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the picked requirement ID, "-1" for the placeholder at position 0.
                    strRequirementID = arrRequirementID.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the activity and then runs the "left" transition through Utility.doAnim.
        super.onBackPressed();
        finish();
        Utility.doAnim(this, "left");
    }


    /**
     * Bottom-sheet filter form; it keeps no filter state of its own, reading and writing the
     * activity's fields so that values survive dismissing and reopening.
     */
    public class FilterDialog {
        private BottomSheetDialog dialog;

        public FilterDialog() {
            createDialog();
        }

        private void createDialog() {
            dialog = new BottomSheetDialog(_acActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.popup_filter_call_qa);
            dialog.setCancelable(true);
            // The sheet can be dismissed with back but not by tapping outside it.
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            // Views are looked up after show so dialog.findViewById returns the inflated layout's
            // views.
            initDialogViews();
        }

        private void initDialogViews() {
            // These assignments overwrite the activity's spinner fields, so the team, employer and
            // requirement callbacks always fill the most recently opened dialog.
            spEmployer = dialog.findViewById(R.id.spEmployer);
            spRequirement = dialog.findViewById(R.id.spRequirement);
            spTeam = dialog.findViewById(R.id.spTeam);
            spRating = dialog.findViewById(R.id.spRating);

            // Rating position and score share one numbering: position 0 is no filter ("-1"), and a
            // saved score such as "3" is parsed back to position 3.
            if (strfilterScore.equalsIgnoreCase("-1")) {
                spRating.setSelection(0);
            } else {
                spRating.setSelection(Integer.parseInt(strfilterScore));
            }

            // Team and employer lists are requested separately; each call is skipped with its own
            // message when offline.
            if (Utility.isNetworkAvailable(_acActivity)) {
                mRequestForGetTeamCBO();
            } else {
                Toast.makeText(_acActivity, "Please check internet connection.", Toast.LENGTH_SHORT).show();
            }

            if (Utility.isNetworkAvailable(_acActivity)) {
                mRequestForGetEmployerCBO();
            } else {
                Toast.makeText(_acActivity, "Please check internet connection.", Toast.LENGTH_SHORT).show();
            }


            dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close only dismisses; choices already picked stay in the fields and apply on
                    // the next list request.
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.llReset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Resets only the four dialog filters to "-1" and reloads; search, date and
                    // duration arguments are untouched. The spinners need no reset because the
                    // next dialog restores from these fields.
                    strfilterScore = "-1";
                    strEmployerID = "-1";
                    strRequirementID = "-1";
                    strfilterTeamMemberID = "-1";
                    dialog.dismiss();
                    mRequestForCallQA(true);
                }
            });
            dialog.findViewById(R.id.llApply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Filters are already stored from the spinner callbacks, so Apply only needs
                    // to dismiss and reload with a progress dialog.
                    mRequestForCallQA(true);
                }
            });

            try {
                spRating.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Maps the rating spinner to a score string, for example position 4
                        // becomes "4" and position 0 becomes "-1".
                        if (position == 0) {
                            strfilterScore = "-1";
                        } else {
                            strfilterScore = position + "";
                        }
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
}
