/*
 * Shows joining follow-up candidates in three swipeable tabs, each a JoiningInnerFragment, using
 * the same layout resource as InterviewFollowUpActivity. mInitalView sets the header text, then
 * builds and attaches the pager adapter before binding the TabLayout. Each fragment receives an
 * "InterviewType" argument from "0" to "2" that matches its tab index. Public static filter fields
 * are state that other classes can set, and onDestroy writes their starting values back.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galrirex.main.R;
import com.galrirex.main.fragment.JoiningInnerFragment;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class JoiningFollowUpActivity extends AppCompatActivity {

    private Activity _activity = this;

    public static String strEmployerID = "-1";
    public static String strRequirementID = "-1";
    public static String strSubmissionStatus = "-1";
    public static String strCandidateStage = "-1";
    public static String strCandidateSubStage = "-1";
    /**
     * Starts at "-1" here, while InterviewFollowUpActivity starts its field of the same name at
     * "0".
     */
    public static String strEmpCandidateStage = "-1";
    public static String strInterviewSchedule = "-1";
    public static String strInterviewAttended = "-1";
    public static String VideoInterviewStatus = "-1";
    public static String strRecruiter = "-1";

    public static String FromDate = "";
    public static String ToDate = "";
    public static String Keywords = "";

    public static int PagePosition = 0;


    /**
     * Header strings; onDestroy sets strPageJobTitle to "All Interviews" rather than the "All
     * Requirements" it starts with.
     */
    public static String strPageJobTitle = "All Requirements",strPageBrandName = "Candidates";


    private TextView tvHeaderBrandName;

    private TabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_follow_up_list);
        // Hide the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mInitalView();
    }

    private void mInitalView(){
        tvHeaderBrandName = findViewById(R.id.tvHeaderBrandName);
        // The layout is shared, so the header title is set in code to tell this screen apart.
        tvHeaderBrandName.setText("Joining Follow-up");

        viewPager = findViewById(R.id.viewPager);
        // Keeps one neighbouring page alive on each side, so with three tabs every page can be
        // laid out at once.
        viewPager.setOffscreenPageLimit(1);
        setupViewPager(viewPager);

        tabLayout       = findViewById(R.id.tabLayout);

        // Runs after setupViewPager has set the adapter, so the tabs are built from the adapter's
        // page titles.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(null);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Tab index equals the key: "0" is Post Selected, "1" is Post Joined, "2" is Customer
        // Feedback.
        adapter.addFragment(getFragmentConditional("0"), "Post Selected ");
        adapter.addFragment(getFragmentConditional("1"), "Post Joined ");
        adapter.addFragment(getFragmentConditional("2"), "Customer Feedback ");
        viewPager.setAdapter(adapter);

    }


    /**
     * The argument key is "InterviewType" even on this joining screen. Setting the arguments
     * before attachment keeps them available if the fragment is recreated.
     */
    private Fragment getFragmentConditional(String Key){
        Bundle bundle = new Bundle();
        bundle.putString("InterviewType", Key);
        JoiningInnerFragment fragment = new JoiningInnerFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Parallel fragment and title lists; addFragment appends to both so one position indexes the
     * matching pair, and getCount is the number of addFragment calls.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every page count as changed on notifyDataSetChanged,
            // so all three are requested again.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
        Utility.doAnim(this,"left");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        strEmployerID = "-1";
        strRequirementID = "-1";
        strSubmissionStatus = "-1";
        strCandidateStage = "-1";
        strCandidateSubStage = "-1";
        strEmpCandidateStage = "-1";
        strInterviewSchedule = "-1";
        strInterviewAttended = "-1";
        VideoInterviewStatus = "-1";
        strRecruiter = "-1";
        FromDate = "";
        ToDate = "";
        Keywords = "";
        strPageJobTitle = "All Interviews";
        strPageBrandName = "Candidates";
    }

}
