package com.galrirex.main.hyrefoxfiles;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.dialogs.LogoutDialog;
import com.galrirex.main.fragment.DashBoardFragment;
import com.galrirex.main.fragment.NotificationFragment;
import com.galrirex.main.fragment.RequirementFragment;
import com.galrirex.main.hyrefoxfiles.incoming_call_files.CandidateWithRequirementActivity;
import com.galrirex.main.model.Candidates;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.RequirementType;
import com.galrirex.main.model.Res;
import com.galrirex.main.services.UploadCalls;
import com.galrirex.main.services.UploadCallsForOreo;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout frame;
    private DrawerLayout drawer;
    private TextView title, notify_count, txtChat;
    private ImageView right_icon, imgLoginLogout;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private RelativeLayout rlCustomToolbar, ll_noti;
    View viewSliderMenu;
    private Activity _activity = this;

    public static ArrayList<RequirementType> arrRequirementType;

    private int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_hyrefox);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkAndRequestPermissions();
        try {
            mGetResolutionDevice();
            mDrawerAndNavigationViewManage();
            try {
                loadFragment(new RequirementFragment(), "Requirements");
                changeHeaderTitleAccordingType("Requirements");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRequestForRequirementType();
            mRequestForGetChatCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiverIncomingCall, new IntentFilter("Send Incoming Call"));
        LocalBroadcastManager.getInstance(this).registerReceiver(bRCheckFeedBackForm, new IntentFilter("Check Mobile Number For Feedback Form"));
    }

    BroadcastReceiver broadcastReceiverIncomingCall = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                System.out.println("Vishnu1");
                System.out.println("Api called for check incoming call");
                Utility.SetPreferences(_activity, "FeedbackFormOpen", "0");
                if (Utility.isNetworkAvailable(_activity)) {
                    mRequestForCheckShowCandidateDetailsOrNot(intent.getStringExtra("incomingPhoneNumber"), false);
                } else {
                    Toast.makeText(context, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    BroadcastReceiver bRCheckFeedBackForm = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                System.out.println("Vishnu2");
                if (Utility.isNetworkAvailable(_activity)) {
                    mRequestForCheckShowCandidateDetailsOrNot(intent.getStringExtra("incomingPhoneNumber"), true);
                } else {
                    Toast.makeText(context, "Please check internet connection!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Method check and request all permissions
     */
    private boolean checkAndRequestPermissions() {
        int PhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int MODIFY_PHONE_STATE = ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_PHONE_STATE);
        int WAKE_LOCK = ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK);
        int DISABLE_KEYGUARD = ContextCompat.checkSelfPermission(this, Manifest.permission.DISABLE_KEYGUARD);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (DISABLE_KEYGUARD != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.DISABLE_KEYGUARD);
        }

        if (WAKE_LOCK != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WAKE_LOCK);
        }

        if (PhoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (READ_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (MODIFY_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.MODIFY_PHONE_STATE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    private void mDrawerAndNavigationViewManage() {
        rlCustomToolbar = findViewById(R.id.rlCustomToolbar);
        drawer = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        params.width = width / 2 + width / 3;
        navigationView.setLayoutParams(params);

        viewSliderMenu = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_slider_menu, null);
        txtChat = viewSliderMenu.findViewById(R.id.txtChat);
        viewSliderMenu.findViewById(R.id.llReport).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llDashboard).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llRequirement).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llLogout).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llInterviewFollowUp).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llJoiningFollowUp).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llMessaage).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llcandidates).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llAllCandidates).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llCallQA).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llEmployeer).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llTeamActivity).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llNotification).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llEmpTodoList).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llTodo).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llSupport).setOnClickListener(this);
        viewSliderMenu.findViewById(R.id.llUnreadEmail).setOnClickListener(this);

        navigationView.addView(viewSliderMenu);
        findViewById(R.id.tvSliderMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.START);
            }
        });

        title = findViewById(R.id.title);
        frame = findViewById(R.id.frame);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                System.out.println("Drawer:onDrawerOpened");
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });
    }

    public void loadFragment(Fragment fragment, String strTag) {
        closeDrawerUI();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame, fragment, strTag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            title.setText("");
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
            Utility.doAnim(_activity, "left");
        }
    }

    private void mGetResolutionDevice() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
    }

    public void mOpenRequirementPage() {
        closeDrawerUI();
        changeHeaderTitleAccordingType("Requirements");
        loadFragment(new RequirementFragment(), "Requirements");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.llReport:

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDrawerUI();
                    }
                });

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.doStartActivityWithoutFinish(_activity, ReportActivity.class, "right");
                    }
                }, 300);
                break;
            case R.id.llDashboard:

                closeDrawerUI();
                changeHeaderTitleAccordingType("My Profile");
                loadFragment(new DashBoardFragment(), "My Profile");
                break;
            case R.id.llRequirement:

                closeDrawerUI();
                changeHeaderTitleAccordingType("Requirements");
                loadFragment(new RequirementFragment(), "Requirements");
                break;
            case R.id.llTodo:

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDrawerUI();
                    }
                });

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.doStartActivityWithoutFinish(_activity, TodoListActivity.class, "right");
                    }
                }, 300);
                break;
                case R.id.llCallQA:

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDrawerUI();
                    }
                });

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.doStartActivityWithoutFinish(_activity, CallQAActivity.class, "right");
                    }
                }, 300);
                break;

            case R.id.llEmployeer:

                try {
                    RequirementFragment.strBrandID = "-1";
                    RequirementFragment.strRequirementTypeID = "-1";
                    RequirementFragment.strTypeRequire = "1";
                    RequirementFragment.strSearchText = "";
                    RequirementFragment.strBrandName = "- Select Employer -";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDrawerUI();
                    }
                });

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle args = new Bundle();
                        args.putString("ID", "-1");
                        args.putString("CandiID", "-1");
                        args.putString("JobTitle", "All Requirements");
                        args.putString("BrandName", "Candidates");
                        Utility.doStartActivityWithoutFinishBundle(_activity, EmployeerUserActivity.class, args, "right");

                    }
                }, 300);


                break;
            case R.id.llcandidates:

                try {
                    RequirementFragment.strBrandID = "-1";
                    RequirementFragment.strRequirementTypeID = "-1";
                    RequirementFragment.strTypeRequire = "1";
                    RequirementFragment.strSearchText = "";
                    RequirementFragment.strBrandName = "- Select Employer -";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDrawerUI();
                    }
                });

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle args = new Bundle();
                        args.putString("ID", "-1");
                        args.putString("CandiID", "-1");
                        args.putString("JobTitle", "All Requirements");
                        args.putString("BrandName", "Candidates");
                        Utility.doStartActivityWithoutFinishBundle(_activity, CandidateActivity.class, args, "right");

                    }
                }, 300);


                break;
            case R.id.llAllCandidates:
                closeDrawerUI();
                Utility.doStartActivityWithoutFinish(_activity, AllCandidatesActivity.class, "right");
                break;
            case R.id.llTeamActivity:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDrawerUI();
                    }
                });

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.doStartActivityWithoutFinish(_activity, ActivityActivity.class, "right");
                    }
                }, 300);


                break;
            case R.id.llNotification:
                closeDrawerUI();
                changeHeaderTitleAccordingType("Notifications");
                loadFragment(new NotificationFragment(), "Notifications");
                break;
            case R.id.llInterviewFollowUp:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDrawerUI();
                    }
                });

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.doStartActivityWithoutFinish(_activity, InterviewFollowUpActivity.class, "right");
                    }
                }, 300);
                break;

            case R.id.llEmpTodoList:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDrawerUI();
                    }
                });

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.doStartActivityWithoutFinish(_activity, EmployerTodoListActivity.class, "right");
                    }
                }, 300);
                break;
            case R.id.llJoiningFollowUp:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDrawerUI();
                    }
                });

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utility.doStartActivityWithoutFinish(_activity, JoiningFollowUpActivity.class, "right");
                    }
                }, 300);
                break;
            case R.id.llMessaage:
                closeDrawerUI();
                Utility.doStartActivityWithoutFinish(_activity, MessageActivity.class, "right");
                break;
            case R.id.llSupport:
                closeDrawerUI();
                Utility.doStartActivityWithoutFinish(_activity, SupportActivity.class, "right");
                break;
            case R.id.llUnreadEmail:
                closeDrawerUI();
                Utility.doStartActivityWithoutFinish(_activity, UnreadEmailActivity.class, "right");
                break;
            case R.id.llLogout:
                closeDrawerUI();
                Utility.getUtilityInstance().mRequestForLogs(this, Utility.getUtilityInstance().STR_LOGOUT_LOG_MSG, Utility.getUtilityInstance().STR_LOGOUT_LOG_URL);
                new LogoutDialog(_activity);
                break;
        }
    }

    private void closeDrawerUI() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawer.closeDrawer(Gravity.START);
            }
        }, 100);

    }

    public void changeHeaderTitleAccordingType(String header) {
        title.setText(header);
        title.setTextColor(getResources().getColor(R.color.colorPrimary));
    }


    private void mRequestForRequirementType() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetRequirementTypeCBO");

        ArrayList<KeyValueObject> args = new ArrayList<>();

        requestList.setArgs(args);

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
                        arrRequirementType = new ArrayList<RequirementType>();
                        if (jsonInnerArray.length() > 0) {

                            for (int i = 0; i < jsonInnerArray.length(); i++) {
                                JSONObject _object = jsonInnerArray.getJSONObject(i);
                                RequirementType _data = new RequirementType();
                                _data.setID(_object.getString("ID"));
                                _data.setName(_object.getString("Name"));

                                arrRequirementType.add(_data);
                            }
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
     * Looks up the phone number among known candidates. For the feedback form it starts the
     * call upload; otherwise it opens the matching candidates.
     */
    private void mRequestForCheckShowCandidateDetailsOrNot(String strPhoneNumber, final boolean isFeedbackForm) {
        System.out.println("GetCandidatesByPhone api called for check number");
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetCandidatesByPhone");

        ArrayList<KeyValueObject> args = new ArrayList<>();

        KeyValueObject kvObject5 = new KeyValueObject();
        kvObject5.setKey("Phone");
        kvObject5.setValue(strPhoneNumber);
        args.add(kvObject5);

        requestList.setArgs(args);

        ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(this).create(ApiCaller.class);
        Call<Res> call = service.getProcResult(requestList);
        call.enqueue(new Callback<Res>() {
            @Override
            public void onResponse(Call<Res> call, Response<Res> response) {
                if (response.body() == null) {
                    return;
                }

                try {
                    JSONArray jsonArray = new JSONArray(response.body().getData());

                    if (jsonArray.length() > 0) {
                        JSONArray jsonInnerArray = jsonArray.getJSONArray(0);
                        if (isFeedbackForm) {
                            if (jsonInnerArray.length() > 0) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Intent i = new Intent(_activity, UploadCallsForOreo.class);
                                    UploadCallsForOreo.enqueueWork(_activity, i);
                                } else {
                                    Intent intent = new Intent(_activity, UploadCalls.class);
                                    _activity.startService(intent);
                                }
                            }
                        } else {
                            if (jsonInnerArray.length() > 0) {

                                ArrayList<Candidates> arrCandidates = new ArrayList<>();

                                for (int i = 0; i < jsonInnerArray.length(); i++) {
                                    JSONObject _object = jsonInnerArray.getJSONObject(i);

                                    Candidates _data = new Candidates();

                                    if (i == 0)
                                        Utility.SetPreferences(_activity, "CallRequirementCandidateMapID", _object.getString("RequirementCandidateMapID"));

                                    _data.setName(_object.getString("Name"));
                                    _data.setCandidateStageID(_object.getString("CandidateStageID"));
                                    _data.setCandidateStage(_object.getString("CandidateStage"));
                                    _data.setJobTitle(_object.getString("JobTitle"));
                                    _data.setCreatedOn(_object.getString("CreatedOn"));
                                    _data.setRecruiter(_object.getString("Recruiter"));
                                    _data.setOwner(_object.getString("Owner"));
                                    _data.setExpInYears(_object.getString("ExpInYears"));
                                    _data.setCTC(_object.getString("CTC"));
                                    _data.setRequirementCandidateMapID(_object.getString("RequirementCandidateMapID"));
                                    _data.setBrandName(_object.getString("BrandName"));
                                    _data.setRequirement(_object.getString("Requirement"));
                                    _data.setReqCity(_object.getString("ReqCity"));
                                    _data.setReqCTC(_object.getString("ReqCTC"));
                                    _data.setReqExperience(_object.getString("ReqExperience"));
                                    _data.setRequirementID(_object.getString("RequirementID"));
                                    _data.setMobile(_object.getString("Mobile"));
                                    _data.setResumeFile(_object.getString("ResumeFile"));
                                    _data.setPhotoIMG(_object.getString("PhotoIMG"));
                                    arrCandidates.add(_data);

                                }

                                Bundle args = new Bundle();
                                args.putSerializable("Data", arrCandidates);
                                System.out.println("Data is:" + arrCandidates.size());
                                Utility.doStartActivityWithoutFinishBundle(_activity, CandidateWithRequirementActivity.class, args, "right");
                            } else {
                                Utility.SetPreferences(_activity, "CallRequirementCandidateMapID", "0");
                            }
                        }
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

    private void mRequestForGetChatCount() {
        RequestArgument requestList = new RequestArgument();
        requestList.setProc("GetChatUnreadCount");

        ArrayList<KeyValueObject> args = new ArrayList<>();
        requestList.setArgs(args);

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
                        if (jsonInnerArray.length() > 0) {
                            JSONObject _object = jsonInnerArray.getJSONObject(0);
                            txtChat.setText(_object.getString("UnreadCount") + " Unread");
                            if (!_object.getString("UnreadCount").equalsIgnoreCase("0") && !_object.getString("UnreadCount").equalsIgnoreCase(""))
                                txtChat.setVisibility(View.VISIBLE);
                            else
                                txtChat.setVisibility(View.INVISIBLE);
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiverIncomingCall);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bRCheckFeedBackForm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
