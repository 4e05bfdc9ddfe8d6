/*
 * Shows an interviewer's candidate list for one requirement and lets the user filter it through a
 * bottom-sheet dialog. mRequestForGetCandidates builds a stored-procedure request from the
 * fragment arguments "ReqID" and "candidateType" and from static filter fields on
 * IL_CandidateActivity. It sends the request through Retrofit and turns the first JSON result set
 * into Candidates rows for IL_CandidateAdapter. FilterDialogInner and popupForDate write those
 * same static fields as the user edits them, and Apply, Reset, pull-to-refresh, onResume and
 * actionRefresh each trigger a reload. The views must be initialised in onCreateView before any
 * reload, because the response handler touches the refresh layout, list, blank view, FAB and
 * footer.
 */
package com.galrirex.main.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.AppApplication;
import com.galrirex.main.R;
import com.galrirex.main.adapters.CandidateAdapter;
import com.galrirex.main.adapters.IL_CandidateAdapter;
import com.galrirex.main.hyrefoxfiles.CandidateActivity;
import com.galrirex.main.hyrefoxfiles.interviewer_login.IL_CandidateActivity;
import com.galrirex.main.interfaces.RefreshCallBack;
import com.galrirex.main.model.Candidates;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.MyRecyclerHideVisibleScroll;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that reloads its list whenever RefreshCallBack.actionRefresh is invoked, besides its
 * own refresh triggers. The inflated view is kept across view recreations, so its widgets are
 * looked up only once.
 */
public class IL_CandidateFragment extends Fragment implements RefreshCallBack {

    /**
     * Cached inflated layout. It is reused by later onCreateView calls instead of inflating again.
     */
    private View rootView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout llBlank;
    private RecyclerView llList;
    private CandidateAdapter _adapter;
    private TextView tvFootarListCount;
    /**
     * FAB container, assigned in mFabButtonController. The scroll listener slides it and the
     * response handler makes it visible.
     */
    public FrameLayout fab;
    public ImageButton fabBtn;
    private String strJobTitle, strBrandName;
    public View fabShadow;
    private boolean isNotifiedOrNot = false;
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Server-side values for the "interview attended" filter, loaded from
     * R.array.arrAttendedScheduled in initialiseView. The stored spinner index selects the value
     * that is sent.
     */
    private List<String> arrAttendedScheduled = new ArrayList<>();
    /**
     * Keyword-type labels from R.array.arrkeywords. The keyword spinner maps each position to a
     * label here, and indexOf maps the stored label back to a position.
     */
    private List<String> arrKeywordType = new ArrayList<>();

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
        // Only request code 100 with RESULT_OK is handled. Each extra is copied into
        // CandidateActivity's static fields, then the list is reloaded without the progress
        // dialog.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            CandidateActivity.strEmployerID = data.getStringExtra("EmployerID");
            CandidateActivity.strRequirementID = data.getStringExtra("RequirementID");
            CandidateActivity.strSubmissionStatus = data.getStringExtra("SubmissionStatus");
            CandidateActivity.strCandidateStage = data.getStringExtra("CandidateStage");
            CandidateActivity.strCandidateSubStageID = data.getStringExtra("CandidateSubStage");
            System.out.println("FilterApply::" + CandidateActivity.strCandidateSubStageID);
            CandidateActivity.strEmpCandidateStage = data.getStringExtra("EmpCandidateStage");
            CandidateActivity.strInterviewSchedule = data.getStringExtra("InterviewSchedule");
            CandidateActivity.strInterviewAttended = data.getStringExtra("InterviewAttended");
            CandidateActivity.strRecruiter = data.getStringExtra("Recruiter");
            CandidateActivity.FromDate = data.getStringExtra("FromDate");
            CandidateActivity.ToDate = data.getStringExtra("ToDate");
            CandidateActivity.Keywords = data.getStringExtra("Keywords");
            CandidateActivity.VideoInterviewStatus = data.getStringExtra("VideoInterviewStatus");
            mRequestForGetCandidates(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the progress dialog only when the application-wide flag is set. Otherwise,
        // returning to this screen keeps the list that is already shown.
        if (AppApplication.isOnResumeCalledInCandidatePage) {
            mRequestForGetCandidates(true);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and wires the views, and any exception from initialiseView is
        // only printed. Later calls return the same view after detaching it from its previous
        // parent, because a view that still has a parent cannot be added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_requirements_inner, container, false);
            try {
                initialiseView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * Loads the two string arrays that the request and the filter dialog index into. It then wires
     * pull-to-refresh, the vertical list, the FAB, and the scroll behaviour that hides the FAB and
     * footer.
     */
    private void initialiseView() {
        arrAttendedScheduled = Arrays.asList(getResources().getStringArray(R.array.arrAttendedScheduled));
        arrKeywordType = Arrays.asList(getResources().getStringArray(R.array.arrkeywords));
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // A swipe reloads without the progress dialog, because the swipe spinner already shows
        // progress. The response and failure callbacks both clear it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                mRequestForGetCandidates(false);
            }
        });
        tvFootarListCount = rootView.findViewById(R.id.tvFootarListCount);
        llBlank = rootView.findViewById(R.id.llBlank);
        llList = rootView.findViewById(R.id.llList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        llList.setLayoutManager(mLayoutManager);
        llList.setItemAnimator(new DefaultItemAnimator());
        // Must run before the scroll listener is added, because the listener's show and hide
        // callbacks read the fab field set here.
        mFabButtonController();
        llList.addOnScrollListener(new MyRecyclerHideVisibleScroll() {
            @Override
            public void show() {
                fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void hide() {
                // Slides the FAB down by its own height plus 16 pixels and the footer by its
                // height plus 100 pixels, pushing both out of sight. show() moves them back to a
                // translation of 0.
                fab.animate().translationY(fab.getHeight() + 16).setInterpolator(new AccelerateInterpolator(2)).start();
                tvFootarListCount.animate().translationY(tvFootarListCount.getHeight() + 100).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });
    }

    /**
     * Finds the FAB container, its button and its shadow, and plays the grow animation on the
     * container once. Tapping the button opens the filter dialog.
     */
    private void mFabButtonController() {
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_grow);
        fab = rootView.findViewById(R.id.myfab_main);
        fabBtn = rootView.findViewById(R.id.myfab_main_btn);
        fabShadow = rootView.findViewById(R.id.myfab_shadow);
        fab.startAnimation(animation);
        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor builds and shows the dialog itself, so the instance does not
                // need to be kept.
                FilterDialogInner filterDialogInner = new FilterDialogInner(getActivity());
            }
        });
    }

    /**
     * With isLoading true, a progress dialog is shown, but only on tab "1" (candidateType). The
     * callbacks stop it under the same two conditions so the show and stop calls stay paired. The
     * argument is copied to a final local so the anonymous Callback can read it.
     */
    private void mRequestForGetCandidates(boolean isLoading) {
        if (isLoading) {
            if (getArguments().getString("candidateType").equalsIgnoreCase("1")) {
                Utility.runProgressDialog(getActivity());
            }
        }
        final boolean isLoadings = isLoading;
        RequestArgument requestList = new RequestArgument();
        // The server runs the named procedure with the ordered key/value list built below. Most
        // keys are sent as fixed constants; only the requirement, attended filter, dates, keywords
        // and tab come from state.
        requestList.setProc("Interviewer_GetCandidates");

        ArrayList<KeyValueObject> args = new ArrayList<>();
        KeyValueObject kvObject2 = new KeyValueObject();
        kvObject2.setKey("RequirementID");
        kvObject2.setValue(getArguments().getString("ReqID"));
        args.add(kvObject2);

        KeyValueObject kvObject3 = new KeyValueObject();
        kvObject3.setKey("SubmissionStatusID");
        kvObject3.setValue("0");
        args.add(kvObject3);

        KeyValueObject kvObject4 = new KeyValueObject();
        kvObject4.setKey("CandidateStageID");
        kvObject4.setValue("-104");
        args.add(kvObject4);

        KeyValueObject kvObject44 = new KeyValueObject();
        kvObject44.setKey("EmployerCandidateStageID");
        kvObject44.setValue("-101");
        args.add(kvObject44);

        KeyValueObject kvObject6 = new KeyValueObject();
        kvObject6.setKey("InterviewScheduled");
        kvObject6.setValue("0");
        args.add(kvObject6);

        KeyValueObject kvObject7 = new KeyValueObject();
        kvObject7.setKey("InterviewAttended");
        // The stored index is parsed and used directly as a position in arrAttendedScheduled, so
        // it must be a numeric string within that array's bounds. Otherwise parseInt or get throws
        // before any request is sent. The filter's spinner writes it, and its Reset sets it to "0".
        kvObject7.setValue(arrAttendedScheduled.get(Integer.parseInt(IL_CandidateActivity.strIndexInterviewAttended)));
        args.add(kvObject7);

        KeyValueObject kvObject8 = new KeyValueObject();
        // Dates are sent as yyyyMMdd strings, or empty when no date was picked or after Reset.
        kvObject8.setKey("AddedDate_From");
        kvObject8.setValue(IL_CandidateActivity.strFromDate);
        args.add(kvObject8);

        KeyValueObject kvObject9 = new KeyValueObject();
        kvObject9.setKey("AddedDate_To");
        kvObject9.setValue(IL_CandidateActivity.strToDate);
        args.add(kvObject9);

        KeyValueObject kvObject10 = new KeyValueObject();
        kvObject10.setKey("RecruiterID");
        kvObject10.setValue("-1");
        args.add(kvObject10);

        // The keyword type is sent as a "Type|keywords" prefix, except for "- ALL -"
        String strType;
        // Example: type "Skills" with entered text "java" becomes "Keywords|java", and type "Name"
        // becomes "CBOExpression|java". "- ALL -" sends only "java", and an empty type sends an
        // empty string whatever was typed. Spaces are stripped from any other type label before
        // the pipe.
        String strMain = "";
        strType = IL_CandidateActivity.strSelectedKeywordType;
        if (strType.equalsIgnoreCase("Name")) {
            strType = "CBOExpression";
        } else if (strType.equalsIgnoreCase("Skills")) {
            strType = "Keywords";
        }
        if (!strType.equalsIgnoreCase("")) {
            if (strType.equalsIgnoreCase("- ALL -")) {
                strMain = IL_CandidateActivity.strEnteredKeywords;
            } else {
                strMain = strType.replace(" ", "") + "|" + IL_CandidateActivity.strEnteredKeywords;
            }
        }
        KeyValueObject kvObject11 = new KeyValueObject();
        kvObject11.setKey("Keywords");
        kvObject11.setValue(strMain);
        args.add(kvObject11);

        KeyValueObject kvObject12 = new KeyValueObject();
        kvObject12.setKey("Tab");
        // The tab is taken from the fragment's "candidateType" argument, the same value that
        // decides whether the progress dialog appears.
        kvObject12.setValue(getArguments().getString("candidateType"));
        args.add(kvObject12);

        requestList.setArgs(args);

        KeyValueObject kvObject13 = new KeyValueObject();
        kvObject13.setKey("EmployerID");
        kvObject13.setValue("-1");
        args.add(kvObject13);

        KeyValueObject kvObject14 = new KeyValueObject();
        kvObject14.setKey("InterviewTab");
        kvObject14.setValue("-1");
        args.add(kvObject14);

        requestList.setArgs(args);

        KeyValueObject kvObject15 = new KeyValueObject();
        // Requests the first page, starting at 0, with up to 100 rows. No further pages are
        // requested, so the list never holds more than what this one call returns.
        kvObject15.setKey("Page_From");
        kvObject15.setValue("0");
        args.add(kvObject15);


        requestList.setArgs(args);

        KeyValueObject kvObject16 = new KeyValueObject();
        kvObject16.setKey("PageSize");
        kvObject16.setValue("100");
        args.add(kvObject16);


        requestList.setArgs(args);

        KeyValueObject kvObject19 = new KeyValueObject();
        kvObject19.setKey("JoiningTab");
        kvObject19.setValue("-1");
        args.add(kvObject19);


        requestList.setArgs(args);

        KeyValueObject kvObject20 = new KeyValueObject();
        kvObject20.setKey("VideoInterviewStatus");
        kvObject20.setValue("-1");
        args.add(kvObject20);

        requestList.setArgs(args);

        ApiCaller service =
                RetrofitClientInstance.getRetrofitInstanceWithAPI(getActivity()).create(ApiCaller.class);

        // The call runs asynchronously, and both callbacks report back on the UI thread through
        // Retrofit's Android callback executor. That is why they update views directly.
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                // Stops the progress dialog under exactly the conditions in which it was shown,
                // before the body is checked, so it closes even when nothing is displayed.
                if (isLoadings) {
                    if (getArguments().getString("candidateType").equalsIgnoreCase("1")) {
                        Utility.stopProgressDialog();
                    }
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // With a null body, for example on a non-2xx HTTP status, the previous list and
                // footer stay as they were. Any other code string than "200" also leaves them
                // unchanged.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode().equalsIgnoreCase("200")) {
                    try {
                        // The data field is itself a JSON string: an array of result sets, of
                        // which only the first, a list of candidate objects, is read.
                        JSONArray jsonArray = new JSONArray(response.body().getData());
                        if (jsonArray.length() > 0) {
                            JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                            ArrayList<Candidates> arrCandidates = new ArrayList<>();
                            if (jsonInnerArray.length() > 0) {
                                for (int i = 0; i < jsonInnerArray.length(); i++) {
                                    JSONObject _object = jsonInnerArray.getJSONObject(i);
                                    Candidates _data = new Candidates();
                                    // getString throws JSONException if any of these keys is
                                    // missing. That exception is caught below, so one incomplete
                                    // row means no rows are shown and the old list stays.
                                    _data.setName(_object.getString("Name"));
                                    _data.setJobTitle(_object.getString("JobTitle"));
                                    _data.setExpInYears(_object.getString("ExpInYears"));
                                    _data.setCTC(_object.getString("CTC"));
                                    _data.setInterview_Line1(_object.getString("Interview_Line1"));
                                    _data.setInterview_Line2(_object.getString("Interview_Line2"));
                                    _data.setEmployerRemarks(_object.getString("EmployerRemarks"));
                                    _data.setRemarks(_object.getString("Remarks"));
                                    _data.setCreatedOn(_object.getString("CreatedOn"));
                                    _data.setRecruiter(_object.getString("Recruiter"));
                                    _data.setCandidateSource(_object.getString("CandidateSource"));
                                    _data.setCandidateStageID(_object.getString("CandidateStageID"));
                                    _data.setCandidateStage(_object.getString("CandidateStage"));
                                    arrCandidates.add(_data);
                                }
                                // At least one candidate: show the list and replace the adapter,
                                // which also updates the footer count.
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
                            // No result set at all: the footer is set to zero but the adapter is
                            // not replaced, so the previous rows remain in the now hidden list.
                            llBlank.setVisibility(View.VISIBLE);
                            llList.setVisibility(View.GONE);
                            fab.setVisibility(View.VISIBLE);
                            tvFootarListCount.setText("0 Record");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A new adapter is created on every load, not an update of an existing one. The footer
            // uses "Records" only when there are more than one; 0 and 1 both read "Record".
            private void mSetAdapter(ArrayList<Candidates> arrCandidatesData) {
                llList.setAdapter(new IL_CandidateAdapter(getActivity(), arrCandidatesData));
                if (arrCandidatesData.size() > 1) {
                    tvFootarListCount.setText(arrCandidatesData.size() + " Records");
                } else {
                    tvFootarListCount.setText(arrCandidatesData.size() + " Record");
                }
            }

            // On a network or conversion failure, the progress indicators are stopped and the list
            // is left unchanged.
            @Override
            public void onFailure(Call<Res> call, Throwable t) {
                if (isLoadings) {
                    if (getArguments().getString("candidateType").equalsIgnoreCase("1")) {
                        Utility.stopProgressDialog();
                    }
                }
                mSwipeRefreshLayout.setRefreshing(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Opens a date picker starting at today. On confirmation it writes the date into txt for
     * display and into the from or to filter field, depending on whichDate (1 for from, anything
     * else for to). The filter takes effect on the next reload.
     */
    public void popupForDate(final TextView txt, final int whichDate) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so 1 is added before formatting.
                        // Example: month index 2 and day 5 become "03" and "05".
                        monthOfYear = monthOfYear + 1;

                        String strMonth = String
                                .valueOf((monthOfYear < 10 ? "0" : "")
                                        + monthOfYear);
                        String strDay = String.valueOf((dayOfMonth < 10 ? "0" : "")
                                + dayOfMonth);

                        // The label is day first, for example 05-03-<year>. The stored value below
                        // is <year>0305, the yyyyMMdd form the request sends and mChangeDateFormat
                        // reads back.
                        txt.setText(strDay + "-" + strMonth + "-" + year);

                        if (whichDate == 1) {
                            IL_CandidateActivity.strFromDate = year
                                    + (strMonth) + (strDay);
                        } else {
                            IL_CandidateActivity.strToDate = year
                                    + (strMonth) + (strDay);
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Converts a stored yyyyMMdd date to the dd-MM-yyyy display form. An empty string stays empty,
     * and a string that fails to parse also yields "", because the exception is swallowed and
     * formattedDate keeps its initial value.
     */
    private String mChangeDateFormat(String strDate) {
        SimpleDateFormat originalFormatter = null;
        SimpleDateFormat newFormatter = null;
        String formattedDate = "";
        if (strDate.equalsIgnoreCase("")) {
            formattedDate = "";
        } else {
            originalFormatter = new SimpleDateFormat("yyyyMMdd");
            newFormatter = new SimpleDateFormat("dd-MM-yyyy");
            try {
                // Example: "20240305" parses and is reformatted as "05-03-2024".
                formattedDate = newFormatter.format(originalFormatter.parse(strDate));
            } catch (Exception e) {
            }
        }
        return formattedDate;

    }

    /**
     * Reloads with the progress dialog, so tab "1" shows it.
     */
    @Override
    public void actionRefresh() {
        mRequestForGetCandidates(true);
    }

    /**
     * Bottom-sheet filter editor bound to IL_CandidateActivity's static filter fields. Dates and
     * spinner choices are written as soon as they change, so even Close keeps them for the next
     * reload. Apply additionally copies the keyword text and reloads, and Reset clears every field
     * and reloads.
     */
    class FilterDialogInner {

        private Activity activity;
        private BottomSheetDialog dialog;
        private TextView tvFromDate, tvToDate;
        private EditText edKeywords;
        private Spinner spKeywords, spInterviewAttended;

        /**
         * Building the object shows the dialog at once; nothing else has to be called.
         */
        public FilterDialogInner(Activity activity) {
            this.activity = activity;
            createDialog();
        }

        /**
         * Tapping outside does not dismiss the sheet, but back does. The content view is set and
         * shown before initDialogViews, because its findViewById lookups need the content in
         * place.
         */
        private void createDialog() {
            dialog = new BottomSheetDialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.popup_filter_il_candidate);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            initDialogViews();
        }

        private void initDialogViews() {
            tvFromDate = dialog.findViewById(R.id.tvFromDate);
            // Fields are pre-filled from the current filter state. Stored dates are converted back
            // to the display format, so an empty date shows a blank label.
            tvFromDate.setText(mChangeDateFormat(IL_CandidateActivity.strFromDate));

            tvToDate = dialog.findViewById(R.id.tvToDate);
            tvToDate.setText(mChangeDateFormat(IL_CandidateActivity.strToDate));

            edKeywords = dialog.findViewById(R.id.edKeywords);
            edKeywords.setText(IL_CandidateActivity.strEnteredKeywords);

            spKeywords = dialog.findViewById(R.id.spKeywords);
            spInterviewAttended = dialog.findViewById(R.id.spInterviewAttended);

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

            // The stored value is a numeric string giving a position in the attended spinner. Each
            // selection writes the new position back as a string.
            spInterviewAttended.setSelection(Integer.parseInt(IL_CandidateActivity.strIndexInterviewAttended));
            spInterviewAttended.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                    IL_CandidateActivity.strIndexInterviewAttended = "" + position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The stored keyword type is a label, not an index. It is mapped to a position through
            // arrKeywordType, and each selection writes the label back.
            spKeywords.setSelection(arrKeywordType.indexOf(IL_CandidateActivity.strSelectedKeywordType));
            spKeywords.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                    IL_CandidateActivity.strSelectedKeywordType = arrKeywordType.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Reset closes the sheet first, clears every filter field to its default, then reloads
            // with the progress dialog.
            dialog.findViewById(R.id.llReset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    IL_CandidateActivity.strSelectedKeywordType = "0";
                    IL_CandidateActivity.strEnteredKeywords = "";
                    IL_CandidateActivity.strFromDate = "";
                    IL_CandidateActivity.strToDate = "";
                    IL_CandidateActivity.strIndexInterviewAttended = "0";
                    mRequestForGetCandidates(true);
                }
            });

            // Apply copies only the trimmed keyword text here, because dates and spinner values
            // were already stored while the sheet was open. It then reloads.
            dialog.findViewById(R.id.llApply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    IL_CandidateActivity.strEnteredKeywords = edKeywords.getText().toString().trim();
                    mRequestForGetCandidates(true);
                }
            });

            // Close only dismisses the sheet without reloading. Values changed through the pickers
            // and spinners stay stored and apply on the next load.
            dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
        }
    }

}
