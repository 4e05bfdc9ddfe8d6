/*
 * Opens a tabbed list of candidates. mInitalView first works out the header brand name and job
 * title, either from the intent extras or, when the ID extra is "-1", from the static page titles.
 * It then builds eleven CandidateInnerFragment pages that get the same ID, CandiID, brand name and
 * job title and differ only in candidateType. The add button opens CandidateAddEditActivity with
 * the ID extra as RequirementID. onDestroy resets the static filters and sets
 * AppApplication.isOnResumeCalledInCandidatePage.
 */
package com.galrirex.main.hyrefoxfiles;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.main.AppApplication;
import com.galrirex.main.R;
import com.galrirex.main.fragment.CandidateInnerFragment;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one CandidateInnerFragment per candidate category in swipeable tabs. The public static
 * strings hold filter state that lives beyond this activity. onDestroy puts most of them back to
 * their defaults; strRequirementTypeID and strJobTitle are not reset there.
 */
public class CandidateActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Activity _activity = this;
    private TextView tvHeaderBrandName,tvHeaderJobTitle;
    private String strBrandName;
    public static String strRequirementTypeID="-1";
    /**
     * strCandidateStage starts as "-1" but is overwritten by the CandiID extra each time
     * mInitalView runs.
     */
    public static String strEmployerID="-1", strRequirementID="-1", strCandidateSubStageID="-1", strSubmissionStatus="-1", strCandidateStage="-1",
            strEmpCandidateStage="0", strInterviewSchedule="-1", strInterviewAttended="-1", strRecruiter = "-1",VideoInterviewStatus = "-1";
    /**
     * strPageJobTitle and strPageBrandName supply the header texts only when the ID extra is "-1".
     * onDestroy puts them back to "All Requirements" and "Candidates".
     */
    public static String strKeywordType="0",FromDate="",ToDate="",Keywords="",strJobTitle = "",strPageJobTitle="All Requirements",strPageBrandName="Candidates";
    private ImageView imgAddCandidate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_candidate);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mInitalView();
    }

    private void mInitalView(){
        AppApplication.strCallFromCandidateOrRequirementPage = "Candidate";
        Utility.getUtilityInstance().mRequestForLogs(_activity, Utility.getUtilityInstance().STR_CANDIDATE_OPEN_MSG, Utility.getUtilityInstance().STR_CANDIDATE_OPEN_URL);

        strCandidateStage = getIntent().getExtras().getString("CandiID");

        if (getIntent().getExtras().getString("ID").equalsIgnoreCase("-1")){
            if (strPageJobTitle.equalsIgnoreCase("- Select Requirement -"))
                strJobTitle = "All Requirements";
            else
                strJobTitle = strPageJobTitle;

            if (strPageBrandName.equalsIgnoreCase("- Select Employer -"))
                strBrandName = "Candidates";
            else
                strBrandName = strPageBrandName;
        }
        else{
            strJobTitle = getIntent().getExtras().getString("JobTitle");
            strBrandName = getIntent().getExtras().getString("BrandName");
        }

        imgAddCandidate = findViewById(R.id.imgAddCandidate);
        // INVISIBLE keeps the button's space in the header, so the layout does not shift between
        // the two cases.
        if (strJobTitle.equalsIgnoreCase("All Requirements")){
            imgAddCandidate.setVisibility(View.INVISIBLE);
        }
        else{
            imgAddCandidate.setVisibility(View.VISIBLE);
        }

        viewPager = findViewById(R.id.viewPager);
        // Keeps one page on each side of the current tab alive, so a neighbouring tab's fragment
        // is not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(1);
        // The adapter must be set before setupWithViewPager, so the tabs can take their labels
        // from getPageTitle.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvHeaderBrandName = findViewById(R.id.tvHeaderBrandName);
        tvHeaderBrandName.setText(strBrandName);

        tvHeaderJobTitle = findViewById(R.id.tvHeaderJobTitle);
        tvHeaderJobTitle.setText(strJobTitle);

        imgAddCandidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bnd = new Bundle();
                bnd.putString("Type", "Add");
                // The ID extra is read at click time. It is passed as given, so it can still be
                // "-1" if strPageJobTitle held a specific title.
                bnd.putString("RequirementID", getIntent().getExtras().getString("ID"));

                Utility.doStartActivityWithoutFinishBundle(CandidateActivity.this, CandidateAddEditActivity.class, bnd, "right");
            }
        });
    }

    /**
     * Tab order does not follow the numeric candidateType. For example, "Pending" is type "0" at
     * the fourth position, and "Archived" ("9") comes before "Social" ("8").
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(getFragmentConditional("1"), "All");
        adapter.addFragment(getFragmentConditional("2"), "Today");
        adapter.addFragment(getFragmentConditional("3"), "Yesterday");
        adapter.addFragment(getFragmentConditional("0"), "Pending");
        adapter.addFragment(getFragmentConditional("4"), "Unread Emails");
        adapter.addFragment(getFragmentConditional("5"), "Lost / Duplicate");
        adapter.addFragment(getFragmentConditional("6"), "Leads");
        adapter.addFragment(getFragmentConditional("7"), "Recycle");
        adapter.addFragment(getFragmentConditional("9"), "Archived");
        adapter.addFragment(getFragmentConditional("8"), "Social");
        adapter.addFragment(getFragmentConditional("10"), "Rediscover");
        viewPager.setAdapter(adapter);
    }

    private Fragment getFragmentConditional(String candidateType) {
        Bundle bnd = new Bundle();
        bnd.putString("ID", getIntent().getExtras().getString("ID"));
        bnd.putString("candidateType", candidateType);
        bnd.putString("BrandName", strBrandName);
        bnd.putString("JobTitle", strJobTitle);
        bnd.putString("CandiID", getIntent().getExtras().getString("CandiID"));

        Fragment fragment = new CandidateInnerFragment();
        fragment.setArguments(bnd);

        return fragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

        // Plays the "left" transition as this screen closes.
        Utility.doAnim(CandidateActivity.this, "left");
    }

    /**
     * Pages and titles live in two lists filled together by addFragment, so index i of one list
     * always matches index i of the other.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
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
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, instead of
            // reusing the existing fragments.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the filters so the next opening starts unfiltered. strEmpCandidateStage and
        // strKeywordType reset to "0", the others to "-1" or "".
        strEmployerID="-1";
        strRequirementID="-1";
        strSubmissionStatus="-1";
        strCandidateStage="-1";
        strCandidateSubStageID="-1";
        strEmpCandidateStage="0";
        strKeywordType="0";
        strInterviewSchedule="-1";
        strInterviewAttended="-1";
        strRecruiter = "-1";
        VideoInterviewStatus = "-1";

        FromDate="";
        ToDate="";
        Keywords="";

        strPageJobTitle ="All Requirements";
        strPageBrandName ="Candidates";

        AppApplication.isOnResumeCalledInCandidatePage = true;
    }
}
