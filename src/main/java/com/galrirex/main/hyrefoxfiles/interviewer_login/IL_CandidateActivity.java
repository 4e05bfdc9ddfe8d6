package com.galrirex.main.hyrefoxfiles.interviewer_login;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.galrirex.main.R;
import com.galrirex.main.fragment.IL_CandidateFragment;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the interviewer's candidate tabs (Pending, Completed, Total) for the requirement in the
 * "ReqID" extra and opens the tab given by the int extra "WhichPage". The static strings hold the
 * filter state of IL_CandidateFragment.
 */
public class IL_CandidateActivity extends AppCompatActivity {

    public static String strIndexInterviewAttended = "0", strFromDate = "", strToDate = "", strSelectedKeywordType = "", strEnteredKeywords = "";
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_il_candidate_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mInitalView();
    }

    private void mInitalView() {
        viewPager = findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(1);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // 0 pending, 1 completed, 2 total
        viewPager.setCurrentItem(getIntent().getExtras().getInt("WhichPage"));

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(getFragmentConditional("1"), "Pending");
        adapter.addFragment(getFragmentConditional("2"), "Completed");
        adapter.addFragment(getFragmentConditional("3"), "Total");
        viewPager.setAdapter(adapter);
    }

    private Fragment getFragmentConditional(String candidateType) {
        Bundle bundle = new Bundle();
        bundle.putString("ReqID", getIntent().getExtras().getString("ReqID"));
        bundle.putString("candidateType", candidateType);
        IL_CandidateFragment fragment = new IL_CandidateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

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
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Utility.doAnim(this, "left");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The filters are static, so the next opening would keep them without this reset.
        strIndexInterviewAttended = "0";
        strFromDate = "";
        strToDate = "";
        strSelectedKeywordType = "";
        strEnteredKeywords = "";
    }
}
