/*
 * Shows a four-tab pager of employer-user lists, where each tab is an EmployerUserInnerFragment.
 * Every fragment receives the same ID and CandiID from the launching intent, plus its own
 * candidateType code from "1" to "4". The public static fields hold filter values that can be read
 * or set through the class name without an instance. They start at "-1" or empty, and onDestroy
 * puts the ID, stage, interview and date filters back to those defaults, while the two keyword
 * fields keep what they last held. Back, whether from the header image or the system button,
 * finishes the screen with a left slide animation.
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

import com.galrirex.main.AppApplication;
import com.galrirex.main.R;
import com.galrirex.main.fragment.EmployerUserInnerFragment;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class EmployeerUserActivity extends AppCompatActivity {
    private Activity _activity = this;

    /**
     * Static, so the values are shared across all code that names this class; "-1" marks an ID
     * filter as unset and an empty string an unset keyword or date.
     */
    public static String EmployerKeywords = "";
    public static String EmployerKeywordsType = "";

    public static String EmployerTypeID = "-1";
    public static String IndustryID = "-1";

    public static String EmployerStageID = "-1";
    public static String EmployerSubStageID = "-1";

    public static String InterviewScheduled = "-1";
    public static String InterviewAttended = "-1";

    public static String RecruiterID = "-1";
    public static String EmployerID = "-1";
    public static String FromDate = "";
    public static String ToDate = "";
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_employeer_user);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mInitalView();
    }
    /*Sets up the pager, tabs and back button*/
    private void mInitalView(){    /*log the screen opening*/
        Utility.getUtilityInstance().mRequestForLogs(_activity, Utility.getUtilityInstance().STR_CANDIDATE_OPEN_MSG, Utility.getUtilityInstance().STR_CANDIDATE_OPEN_URL);


        viewPager = findViewById(R.id.viewPager);
        // Keeps one page on each side of the current tab built, so moving further away lets the
        // state adapter save and drop that page's fragment.
        viewPager.setOffscreenPageLimit(1);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabLayout);
        // Must follow setupViewPager, because setupWithViewPager builds its tabs from the
        // adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Tab order fixes the mapping: position 0 is "All" with type "1", through position 3, which is
     * "Unread Emails" with type "4".
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(getFragmentConditional("1"), "All");
        adapter.addFragment(getFragmentConditional("2"), "Today");
        adapter.addFragment(getFragmentConditional("3"), "Yesterday");
        adapter.addFragment(getFragmentConditional("4"), "Unread Emails");
        viewPager.setAdapter(adapter);
    }

    /**
     * Requires the launching intent to carry extras, since getExtras() is dereferenced directly; a
     * missing ID or CandiID key only yields a null argument.
     */
    private Fragment getFragmentConditional(String candidateType) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", getIntent().getExtras().getString("ID"));
        bundle.putString("candidateType", candidateType);
        bundle.putString("CandiID", getIntent().getExtras().getString("CandiID"));
        EmployerUserInnerFragment fragment = new EmployerUserInnerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pages and titles live in two parallel lists filled together by addFragment, so index i in
     * one always matches index i in the other.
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
            // Returning POSITION_NONE makes the pager treat every page as changed on
            // notifyDataSetChanged, so all pages are rebuilt from getItem.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Utility.doAnim(this,"left");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EmployerTypeID = "-1";
        IndustryID = "-1";

        EmployerStageID = "-1";
        EmployerSubStageID = "-1";

        InterviewScheduled = "-1";
        InterviewAttended = "-1";

        RecruiterID = "-1";
        EmployerID = "-1";

        FromDate = "";
        ToDate = "";
        // The flag is a static on AppApplication, so it outlives this screen; it is set only after
        // the filter fields above are reset.
        AppApplication.isOnResumeCalledInCandidatePage = true;
    }
}
